/*
 * Callable body of an AsyncJob: flags it started, drops to background priority (10), runs
 * doInBackground and posts the result to the main handler.
 */
package app.imageloader;

import app.ads.ActionTask;

import java.util.concurrent.Callable;

public final class AsyncTaskCallable implements Callable {
    public final AsyncJob asyncTask;
    public Object[] params;

    public AsyncTaskCallable(AsyncJob task) {
        this.asyncTask = task;
    }

    @Override
    public final Object call() {
        AsyncJob task = this.asyncTask;
        task.started.set(true);
        android.os.Process.setThreadPriority(10);
        Object result = task.doInBackground();
        UiUtils.mainHandler.post(new ActionTask(task, result, 13));
        return result;
    }
}
