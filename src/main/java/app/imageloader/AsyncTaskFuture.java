/*
 * FutureTask that makes sure an AsyncJob still reports to the main thread when its callable never
 * ran.
 */
package app.imageloader;

import app.ads.ActionTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class AsyncTaskFuture extends FutureTask {
    public final AsyncJob owner;

    public AsyncTaskFuture(AsyncJob task, AsyncTaskCallable callable) {
        super(callable);
        this.owner = task;
    }

    @Override
    public final void done() {
        AsyncJob task = this.owner;
        try {
            Object result = this.get();
            // started is set by AsyncTaskCallable.call, which has already posted the result;
            // posting again here would deliver it twice.
            if (!task.started.get()) {
                UiUtils.mainHandler.post(new ActionTask(task, result, 13));
            }
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // A job cancelled before it began posts null, so its completion still fires once.
            if (!task.started.get()) {
                UiUtils.mainHandler.post(new ActionTask(task, null, 13));
            }
        }
    }
}
