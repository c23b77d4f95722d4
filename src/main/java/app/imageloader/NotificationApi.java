package app.imageloader;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/** notification calls of Android 8 and later */
public final class NotificationApi {
    private NotificationApi() {
    }

    public static final class ChannelApi {
        // the channel of the SDK's notifications
        static final String CHANNEL_ID = "appbrain_alerts";

        private ChannelApi() {
        }

        public static Notification.Builder createBuilder(Activity activity) {
            return new Notification.Builder(activity, CHANNEL_ID);
        }

        public static NotificationChannel createChannel(String name) {
            return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
        }
    }
}
