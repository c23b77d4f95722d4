package app.ads3;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** An InterstitialAdLoadCallback that ignores everything. */
public final class NoOpInterstitialLoadCallback extends InterstitialAdLoadCallback {}
