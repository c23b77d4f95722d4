package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: every callback does nothing unless overridden. */
public abstract class AdListener {
    /**
     * Google Mobile Ads' AdListener also has onAdFailedToLoad and onAdImpression; this stub lacks
     * them.
     */
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
