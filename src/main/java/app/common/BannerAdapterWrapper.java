package app.common;

import com.appbrain.mediation.AppBrainBannerAdapter;

/** a network's banner adapter, released when its banner goes */
public final class BannerAdapterWrapper {
    public final Object adapter;

    public BannerAdapterWrapper(AppBrainBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void release() {
        ((AppBrainBannerAdapter) adapter).onDestroy();
    }
}
