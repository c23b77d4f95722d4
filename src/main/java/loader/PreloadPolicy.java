package loader;

import app.ads.AdKey;
import app.ads2.AdPrefs;

/** whether an interstitial is loaded ahead of its show: only when the configuration asks */
public final class PreloadPolicy {
    public static final PreloadPolicy instance = new PreloadPolicy();

    public boolean isPreloadable(AdKey key) {
        // Only interstitials, and only when "intpreload" is exactly 1; a missing setting reads 0
        // and means no preload.
        return key.interstitial && AdPrefs.getInt("intpreload", 0) == 1;
    }
}
