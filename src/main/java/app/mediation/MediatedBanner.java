package app.mediation;

import app.common.BannerAdapterWrapper;

/** a network's banner in mediation: 1 and 2 loading, 3 loaded, 4 failed */
public final class MediatedBanner {
    /**
     * Starts at 1, one of the loading values listed above.
     */
    public int state = 1;
    public final BannerAdapterWrapper wrapper;

    public MediatedBanner(BannerAdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
