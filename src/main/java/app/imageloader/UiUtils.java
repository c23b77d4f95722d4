/*
 * Main-thread helpers: a shared main-looper handler for posting, thread checks, unwrapping a
 * context to its Activity, and activity and screen state tests.
 */
package app.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

public abstract class UiUtils {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper base contexts until an Activity appears; a context that is
        // neither yields null.
        while (!(context instanceof Activity)) {
            if (!(context instanceof ContextWrapper)) return null;
            ContextWrapper wrapper = (ContextWrapper) context;
            context = wrapper.getBaseContext();
        }
        return (Activity) context;
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayedToMain(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs before this returns; on any other thread it is queued
        // and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // Also true while finishing or being recreated for a configuration change, not only after
        // destruction.
        if (activity.isDestroyed()) {
            return true;
        }
        if (activity.isChangingConfigurations()) {
            return true;
        }
        if (activity.isFinishing()) return true;
        return false;
    }

    public static boolean isLargeScreen(Context context) {
        // Only LARGE and XLARGE sizes count; SMALL, NORMAL and undefined give false.
        int layoutSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                || layoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
}
