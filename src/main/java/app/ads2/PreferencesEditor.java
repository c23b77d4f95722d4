package app.ads2;

/**
 * Where the ad server is. The address is a setting: the system property "appbrain.server", by
 * default this machine.
 */
public final class PreferencesEditor {
    // the settings the event client and the ad provider read the server from
    public static final PreferencesEditor shared = new PreferencesEditor();
    public static final PreferencesEditor defaults = shared;

    public static String baseUrl = System.getProperty("appbrain.server", "http://localhost:8765");
    // the offer-wall page, with and without the Play Store
    public static Object playUrl = baseUrl + "/offerwall";
    public static Object noPlayUrl = baseUrl + "/offerwall?noplay=1";

    private PreferencesEditor() {
    }

    /** points the SDK at another server */
    public static void setServer(String url) {
        baseUrl = url;
        playUrl = url + "/offerwall";
        noPlayUrl = url + "/offerwall?noplay=1";
    }

    /** the address of a call of the ad API */
    public static String apiUrl(String name) {
        return baseUrl + "/api/" + name;
    }
}
