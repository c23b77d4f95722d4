/*
 * Compat layer for notifications and instant-app checks. Builders and channels come from
 * NotificationApi.ChannelApi. A new channel gets its description and is registered with the
 * NotificationManager from NotificationServices. isInstantApp2 asks the package manager from
 * MarketUtils whether this app runs as an instant app.
 */
package app.imageloader;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import app.notify.NotificationServices;

public class NotificationCompat extends DisplayCompat {
    @Override
    public final Notification.Builder createNotificationBuilder(Activity activity) {
        return NotificationApi.ChannelApi.createBuilder(activity);
    }

    @Override
    public final void createNotificationChannel(Activity context, String channelId, String description) {
        NotificationChannel channel = NotificationApi.ChannelApi.createChannel(channelId);
        channel.setDescription(description);
        ((NotificationManager) NotificationServices.getNotificationManager(context)).createNotificationChannel(channel);
    }

    @Override
    public final boolean isInstantApp2(Context context) { return MarketUtils.getPackageManager().isInstantApp(); }
}
