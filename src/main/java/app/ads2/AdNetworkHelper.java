package app.ads2;

import app.ads.AdKey;
import app.ads.AdState;

/** an ad request: the ad unit, the state it was asked with, and its tag */
public final class AdNetworkHelper {
    public final AdState state;
    public final AdKey key;
    public final String tag;

    public AdNetworkHelper(AdState state) {
        this.state = state;
        this.key = state.listener;
        this.tag = state.label;
    }

    /**
     * This copies the state and unit of base; only the tag differs.
     */
    public AdNetworkHelper(AdNetworkHelper base, String tag) {
        this.state = base.state;
        this.key = base.key;
        this.tag = tag;
    }

    /** the unit, or the default interstitial when none was set */
    public static AdKey normalizeKey(AdKey key) {
        // A missing unit is treated as the interstitial, so the result is never null.
        return key != null ? key : AdKey.INTERSTITIAL;
    }
}
