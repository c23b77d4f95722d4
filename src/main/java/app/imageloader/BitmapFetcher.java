package app.imageloader;

import app.net.ApiClient;

/** fetches images over HTTP on a background thread */
public final class BitmapFetcher {
    /** hands callback an ImageResponse on the main thread */
    public void fetch(final String url, final ResultCallback callback) {
        AsyncJob.submit(new Runnable() {
            @Override
            public void run() {
                final ImageResponse response = new ImageResponse(ApiClient.download(url));
                UiUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(response);
                    }
                });
            }
        });
    }
}
