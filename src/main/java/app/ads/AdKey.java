/*
 * Serializable description of an ad unit. Equality and hashing use only id and adId, so the two
 * flags play no part in matching.
 */
package app.ads;

import java.io.Serializable;

/** an ad unit: its number, its name, and whether it is a banner or an interstitial */
public final class AdKey implements Serializable {
    public static final AdKey INTERSTITIAL = new AdKey(1, "interstitial", false, true);
    public static final AdKey BANNER = new AdKey(2, "banner", true, false);

    public final int id;
    public final String adId;
    public final boolean isBanner;
    public final boolean interstitial;

    public AdKey(int id, String adId, boolean isBanner, boolean interstitial) {
        this.id = id;
        this.adId = adId;
        this.isBanner = isBanner;
        this.interstitial = interstitial;
    }

    @Override
    public boolean equals(Object o) {
        // adId must not be null, since both equals and hashCode call methods on it.
        return o instanceof AdKey && ((AdKey) o).id == id && ((AdKey) o).adId.equals(adId);
    }

    @Override
    public int hashCode() {
        // For BANNER this gives 2 * 31 = 62, plus "banner".hashCode().
        return id * 31 + adId.hashCode();
    }

    @Override
    public String toString() {
        return adId;
    }
}
