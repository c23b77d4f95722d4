package g0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** registers a receiver for the app's own broadcasts on Android 13 and later */
public final class ReceiverCompat {
    /**
     * Only static use; no instances.
     */
    private ReceiverCompat() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Broadcasts from other apps cannot reach this receiver; the three-argument call needs API
        // 26.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
