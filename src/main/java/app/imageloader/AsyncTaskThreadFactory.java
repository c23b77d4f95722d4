/*
 * Thread factory naming threads "_AsyncTask #1", "_AsyncTask #2" and so on, from an atomic counter
 * shared by all callers.
 */
package app.imageloader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "_AsyncTask #" + this.threadCount.getAndIncrement());
    }
}
