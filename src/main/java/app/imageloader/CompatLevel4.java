package app.imageloader;

import android.app.Activity;
import app.ads2.Logger;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** the platform parts every supported Android level has */
public abstract class CompatLevel4 extends CompatLevel3 {
    public abstract int getProcessorCount();

    /** free space in the app's data folder, in KB */
    public abstract int getAvailableMemoryKb();

    public boolean isInstantApp2(Context context) {
        return isInstantApp(context);
    }

    @Override
    public int getFlavor() {
        return Build.VERSION.SDK_INT;
    }

    /** the device's memory in MB */
    @Override
    public int getCapabilities() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) Logger.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return (int) (info.totalMem / (1024 * 1024));
    }

    @Override
    public Notification createNotification(Activity activity, String title, String text, PendingIntent pendingIntent) {
        return createNotificationBuilder(activity)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setSmallIcon(activity.getApplicationInfo().icon)
                .build();
    }

    @Override
    public Handler createHandler(Looper looper) {
        return new Handler(looper);
    }
}
