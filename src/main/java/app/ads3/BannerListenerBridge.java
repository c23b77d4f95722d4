/*
 * Forwards events from the app's ad callback to a Google mediation banner listener. A successful
 * completion reports the stored session as the loaded ad, a failed one reports no fill, and
 * onDismiss is passed on as a click.
 */
package app.ads3;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import app.ads.AdCallback;
import app.ads.AdSession;

/** Bridges an {@link AdCallback} to a {@link CustomEventBannerListener}. */
public final class BannerListenerBridge implements AdCallback {
    public final CustomEventBannerListener listener;
    public final AdSession mediator;

    public BannerListenerBridge(CustomEventBannerListener listener, AdSession session) {
        this.listener = listener;
        this.mediator = session;
    }

    @Override public void onDismiss() {
        listener.onAdClicked();
    }

    @Override public void onComplete(boolean success) {
        if (success) {
            listener.onAdLoaded(mediator);
        } else {
            // Every failure is reported as no fill, whatever its cause.
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
