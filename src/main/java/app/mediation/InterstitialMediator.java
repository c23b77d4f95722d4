package app.mediation;

/** the mediator of an interstitial, and its listener */
public final class InterstitialMediator {
    public interface Listener {
        void onClicked();
    }

    public final String adId;
    public final Listener listener;

    /**
     * Ties a listener to the ad id it was created for.
     */
    public InterstitialMediator(String adId, Listener listener) {
        this.adId = adId;
        this.listener = listener;
    }
}
