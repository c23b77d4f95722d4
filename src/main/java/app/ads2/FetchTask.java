/*
 * Downloads the banner batch for one ad-size key in the background and parses it as an AdBatch.
 * When the job finishes, it stores the result in the session store and notifies every factory
 * queued under that key. A failed download or a failed parse yields null. That null is still
 * stored as a token and passed on to the waiters as a null placement, so no waiter is left
 * hanging.
 */
package app.ads2;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

import app.imageloader.AsyncJob;
import app.model.AdBatch;
import app.net.ApiClient;

/** fetches the banner the server serves for an ad unit and tag, and hands it to the waiting views */
public final class FetchTask extends AsyncJob {
    public final SessionStore store;
    public final AdSizeKey key;

    public FetchTask(SessionStore store, AdSizeKey key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public Object doInBackground() {
        // The tag is URL-encoded, and it is left out entirely when null; for example, slot 5 with
        // tag "a b" gives baseUrl + "/banner?id=5&tag=a%20b".
        String url = PreferencesEditor.baseUrl + "/banner?id=" + key.slot
                + (key.tag != null ? "&tag=" + android.net.Uri.encode(key.tag) : "");
        byte[] body = ApiClient.download(url);
        if (body == null) {
            Logger.warn("Banner not fetched from " + url);
            return null;
        }
        try {
            return AdBatch.DEFAULT_INSTANCE.getParserForType().parseFrom(body);
        } catch (InvalidProtocolBufferException e) {
            Logger.warn("Banner not fetched: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onResult(Object batch) {
        Placement placement = batch == null ? null : new Placement(store, (AdBatch) batch);
        // The token is stored even when the placement is null, so a failed fetch is cached the
        // same way as a banner.
        store.entries.put(key, new TimedToken(placement));
        // remove takes the waiting list out of counters, so each factory is notified once; null
        // means nobody was waiting.
        List<BannerRendererFactory> waiting = store.counters.remove(key);
        if (waiting != null) {
            for (BannerRendererFactory factory : waiting) {
                factory.onResult(placement);
            }
        }
    }
}
