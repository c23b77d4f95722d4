package com.google.android.gms.ads.interstitial;

/** Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: a base with no required calls. */
public abstract class InterstitialAdLoadCallback {
}
