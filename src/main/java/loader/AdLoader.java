package loader;

import android.app.Activity;

import java.net.HttpURLConnection;

import ads.internal.AdCallbackHub;
import app.ads.AdErrorType;
import app.ads.AdKey;
import app.imageloader.UiUtils;
import app.net.ApiClient;

/** loads an interstitial's creative ahead of its show and tells the listener how it went */
public final class AdLoader {
    public final Activity activity;
    public final AdKey key;
    public final String url;
    public final AdCallbackHub listener;
    /**
     * Volatile, so a cancel from any thread is seen on the main thread.
     */
    private volatile boolean cancelled;

    public AdLoader(Activity activity, AdKey key, String url, AdCallbackHub listener) {
        this.activity = activity;
        this.key = key;
        this.url = url;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    /** loads the creative; the listener hears onAdClicked when it is ready, onAdFailed when not */
    void load() {
        boolean loaded;
        try {
            // Only the response code is read, never the body.
            HttpURLConnection connection = ApiClient.open(url);
            // Only 200 counts as loaded; any other code fails.
            loaded = connection.getResponseCode() == 200;
            connection.disconnect();
        } catch (Exception e) {
            // Any error, network or otherwise, counts as not loaded.
            loaded = false;
        }
        final boolean ready = loaded;
        UiUtils.postToMain(() -> {
            // A cancel after the request still silences the listener, though the request itself is
            // not stopped.
            if (cancelled) {
                return;
            }
            if (ready) {
                listener.onAdClicked();
            } else {
                // Every failure is reported as NO_FILL.
                listener.onAdFailed(AdErrorType.NO_FILL);
            }
        });
    }
}
