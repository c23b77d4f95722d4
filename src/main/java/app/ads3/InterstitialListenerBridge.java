/*
 * Translates the app's ad event callbacks into calls on a Google mediation interstitial listener,
 * one listener call per event, with the error type mapped to an AdRequest error code.
 */
package app.ads3;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import app.ads.AdErrorType;
import app.ads.AdEventListener;

/** Bridges an {@link AdEventListener} to a {@link CustomEventInterstitialListener}. */
public final class InterstitialListenerBridge implements AdEventListener {
    public final CustomEventInterstitialListener listener;

    public InterstitialListenerBridge(CustomEventInterstitialListener listener) {
        this.listener = listener;
    }

    @Override public void onDismiss() {
        listener.onAdClicked();
    }

    @Override public void onAdClicked() {
        listener.onAdLoaded();
    }

    @Override public void onVisibilityChanged(boolean visible) {
        listener.onAdClosed();
    }

    @Override public void onAdShown() {
        listener.onAdOpened();
    }

    @Override public void onAdFailed(AdErrorType error) {
        // Only NO_FILL keeps its meaning; every other error type, null included, becomes an
        // internal error code.
        int errorCode = (error == AdErrorType.NO_FILL)
                ? AdRequest.ERROR_CODE_NO_FILL : AdRequest.ERROR_CODE_INTERNAL_ERROR;
        listener.onAdFailedToLoad(errorCode);
    }
}
