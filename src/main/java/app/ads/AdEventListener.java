/*
 * Listener for ad showing, visibility, clicks, dismissal and load failures.
 */
package app.ads;

public interface AdEventListener {
    void onAdShown();

    void onVisibilityChanged(boolean isVisible);

    void onAdClicked();

    void onDismiss();

    void onAdFailed(AdErrorType type);
}
