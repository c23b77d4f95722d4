package app.ads2;

import app.imageloader.AsyncJob;

/** works out the offer wall's address in the background, then runs the callback */
public final class LoadTask extends AsyncJob {
    public final OfferwallFragment host;
    public final Runnable callback;

    public LoadTask(OfferwallFragment host, Runnable callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public Object doInBackground() {
        // Runs off the main thread, since the lookup may block. The result is not used in
        // onResult.
        return host.loader.get();
    }

    @Override
    public void onResult(Object url) {
        // The flag makes the callback run at most once per host.
        if (!host.loaded) {
            host.loaded = true;
            callback.run();
        }
    }
}
