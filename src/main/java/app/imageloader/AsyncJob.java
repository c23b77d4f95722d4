package app.imageloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work for a background thread whose result is delivered on the main thread.
 */
public abstract class AsyncJob {
    private static final ExecutorService executor = Executors.newCachedThreadPool(new AsyncTaskThreadFactory());

    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean cancelled = new AtomicBoolean();
    // 3 once the result is delivered
    public volatile int state = 1;

    /** runs on a background thread */
    public abstract Object doInBackground();

    /** gets the result on the main thread */
    public void onResult(Object result) {
    }

    public final void deliverResult(Object result) {
        onResult(result);
    }

    public final AsyncJob execute(Void... unused) {
        state = 2;
        AsyncTaskCallable callable = new AsyncTaskCallable(this);
        executor.execute(new AsyncTaskFuture(this, callable));
        return this;
    }

    /** runs the runnable on a background thread */
    public static void submit(Runnable runnable) {
        executor.execute(runnable);
    }
}
