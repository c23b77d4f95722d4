/*
 * Hands an AdLoader's load to AsyncJob, so that its network request runs as a background job.
 */
package loader;

import app.imageloader.AsyncJob;

/** starts a loader off the calling thread */
public final class LoadRunnable implements Runnable {
    public final AdLoader loader;
    public final int kind;

    public LoadRunnable(AdLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The loader posts its own result back to the main thread.
        AsyncJob.submit(loader::load);
    }
}
