package com.appbrain.mediation;

/** a network's interstitial that mediation holds */
public interface AppBrainInterstitialAdapter {
    /**
     * The only call mediation makes on an interstitial through this interface.
     */
    void onDestroy();
}
