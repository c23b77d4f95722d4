/*
 * Gets the platform NotificationManager service from an activity and returns it as an Object.
 */
package app.notify;

import android.app.Activity;
import android.app.NotificationManager;

public abstract class NotificationServices {
   public static Object getNotificationManager(Activity activity) {
      return activity.getSystemService(NotificationManager.class);
   }
}
