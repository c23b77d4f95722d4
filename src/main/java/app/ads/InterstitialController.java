/*
 * Holds the ad state and a lazily created interstitial builder, and binds that builder to a
 * context on the SDK's internal queue. initialize() wraps the work in a type 3 ActionTask, and
 * setInterstitialAd() accepts only null or interstitial ad keys, reporting and logging any other
 * key without changing the state.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import ads.internal.AdCallbackHub;

import app.ads2.Logger;
import app.ads2.UsbSerialTask;

import app.imageloader.AppBrainPrefs;
import app.imageloader.LazyValue;

public final class InterstitialController {
    public final AdState provider;
    public final LazyValue loader = new LazyValue(new AdCallbackHub(2, this));
    public volatile boolean ready = true;
    public volatile Runnable pendingAction;

    public InterstitialController(AdState state) {
        this.provider = state;
    }

    public final void initialize(Context context) {
        AppBrainPrefs prefs = AppBrainPrefs.instance;
        ActionTask task = new ActionTask(this, context, 3);
        Logger.check("AppBrainPrefs init not called", prefs.initState != 1);
        // When the queue does not take the task, it runs right away on the calling thread.
        if (!UsbSerialTask.enqueue(prefs.internalQueue, task)) {
            task.run();
        }
    }

    public final void setInterstitialAd(AdKey adId) {
        if (adId == null || adId.interstitial) {
            this.provider.listener = adId;
            return;
        }
        String message = "Cannot set non-interstitial adId " + adId + " on InterstitialBuilder. AdId was not set.";
        Logger.reportError(message);
        Log.println(Log.ERROR, "AppBrain", message);
    }
}
