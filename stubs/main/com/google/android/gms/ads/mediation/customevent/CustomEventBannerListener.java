package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/** Stand-in for Google Mobile Ads' listener of a custom-event banner. */
public interface CustomEventBannerListener {
    void onAdClicked();

    void onAdLoaded(View view);

    void onAdFailedToLoad(int errorCode);
}
