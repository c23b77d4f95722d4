package com.appbrain.mediation;

import android.content.Context;

import app.ads.AdEventListener;

/** a network's interstitial that mediation can show */
public interface AppBrainInterstitialAdapter {
    void requestInterstitialAd(Context context, String serverParameters, AdEventListener listener);

    boolean showInterstitial();

    void onDestroy();
}
