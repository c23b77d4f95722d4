/*
 * Abstract broadcast receiver base that adds only a zero default code.
 */
package app.ads;

import android.content.BroadcastReceiver;

public abstract class AdBroadcastReceiver extends BroadcastReceiver {
    public static final int DEFAULT_CODE = 0;
}
