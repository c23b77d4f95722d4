package app.ads2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.imageloader.AsyncJob;
import app.model.AdBatch;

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
        try {
            String url = PreferencesEditor.baseUrl + "/banner?id=" + key.slot
                    + (key.tag != null ? "&tag=" + android.net.Uri.encode(key.tag) : "");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                return AdBatch.DEFAULT_INSTANCE.getParserForType().parseFrom(body.toByteArray());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.warn("Banner not fetched: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onResult(Object batch) {
        Placement placement = batch == null ? null : new Placement(store, (AdBatch) batch);
        store.entries.put(key, new TimedToken(placement));
        List<BannerRendererFactory> waiting = store.counters.remove(key);
        if (waiting != null) {
            for (BannerRendererFactory factory : waiting) {
                factory.onResult(placement);
            }
        }
    }
}
