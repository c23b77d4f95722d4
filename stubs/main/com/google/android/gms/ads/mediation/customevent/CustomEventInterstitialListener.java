package com.google.android.gms.ads.mediation.customevent;

/** Stand-in for Google Mobile Ads' listener of a custom-event interstitial. */
public interface CustomEventInterstitialListener {
    void onAdClicked();

    void onAdLoaded();

    void onAdClosed();

    void onAdOpened();

    void onAdFailedToLoad(int errorCode);
}
