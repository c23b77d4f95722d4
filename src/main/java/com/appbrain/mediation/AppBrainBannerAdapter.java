package com.appbrain.mediation;

import android.content.Context;
import android.view.View;

import app.ads.AdCallback;

/** a network's banner that mediation can show: it loads, tells the callback, and gives its view */
public interface AppBrainBannerAdapter {
    /** loads a banner; the callback gets onComplete(true or false), and onDismiss for a click */
    void requestBannerAd(Context context, String serverParameters, AdCallback callback);

    View getView();

    /**
     * Pause, resume and destroy reach the banner through these three calls.
     */
    void onPause();

    void onResume();

    void onDestroy();
}
