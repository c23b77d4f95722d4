/*
 * Compat layer creating asynchronous Handlers, whose messages are not held back by synchronization
 * barriers.
 */
package app.imageloader;

import android.os.Handler;
import android.os.Looper;

public final class HandlerCompat extends NotificationCompat {
    @Override
    public final Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
