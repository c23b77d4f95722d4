/*
 * Builds an interstitial's request address from the shared base URL, the ad unit's id and a
 * version.
 */
package loader;

import app.ads.AdKey;
import app.ads2.PreferencesEditor;

/** the address of an ad unit's interstitial */
public final class AdUrlBuilder {
    private static final AdUrlBuilder instance = new AdUrlBuilder();

    public static AdUrlBuilder getInstance() {
        return instance;
    }

    public String buildUrl(AdKey key, int version) {
        // For id 5 and version 3 this appends /interstitial?id=5&v=3 to the base.
        return PreferencesEditor.baseUrl + "/interstitial?id=" + key.id + "&v=" + version;
    }
}
