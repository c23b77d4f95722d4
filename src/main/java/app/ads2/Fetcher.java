package app.ads2;

import java.net.HttpURLConnection;

import app.imageloader.AsyncJob;
import app.net.ApiClient;

/** asks the offer-wall page ahead of time, so it is ready when the wall opens */
public final class Fetcher {
    public final String data;

    public Fetcher(String data) {
        this.data = data;
    }

    public void fetch() {
        // data goes into the URL as given, without encoding.
        final String url = PreferencesEditor.playUrl + "?data=" + data;
        AsyncJob.submit(() -> {
            try {
                HttpURLConnection connection = ApiClient.open(url);
                // Only the response code is read, which makes the request go out; the body is
                // never read.
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                Logger.warn("Offer wall not fetched: " + e.getMessage());
            }
        });
    }
}
