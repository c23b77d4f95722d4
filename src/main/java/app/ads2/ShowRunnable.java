package app.ads2;

import android.app.Activity;
import android.os.Bundle;

import ads.internal.AdCallbackHub;
import app.ads.ActionTask;
import loader.AdLoader;
import m.Kind;

/** shows an interstitial: the offer wall, for the source it was asked from */
public final class ShowRunnable implements Runnable {
    public final Activity activity;
    public final boolean hasLocation;
    public final AdNetworkHelper request;
    public final AdCallbackHub callbacks;
    public final AdLoader loader;
    public final double skipRate;
    public final Kind source;

    public ShowRunnable(Activity activity, boolean hasLocation, AdNetworkHelper request, AdCallbackHub callbacks,
            AdLoader loader, double skipRate, Kind source) {
        this.activity = activity;
        this.hasLocation = hasLocation;
        this.request = request;
        this.callbacks = callbacks;
        this.loader = loader;
        this.skipRate = skipRate;
        this.source = source;
    }

    @Override
    public void run() {
        int aid = ListenerRegistry.register(callbacks);
        Kind kind = source;
        if (kind == null) {
            // a share of the shows, the skip rate, is counted as skipped interstitials
            kind = Math.random() < skipRate ? Kind.SKIPPED_INTERSTITIAL : Kind.DIRECT;
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("intlop", new OfferOptions(request.key, null));
        arguments.putInt("src", kind.number);
        arguments.putInt("aid", aid);
        new ActionTask(activity, arguments, 12).run();
        ListenerRegistry.update(aid, AdLifecycleState.CREATED);
    }
}
