package app.mediation;

import android.view.View;

import app.common.BannerAdapterWrapper;
import app.config.NetworkConfig;

/** shows the banner of the first network that fills, and refreshes it after a delay */
public abstract class BannerMediator {
    /** where the mediated banner goes */
    public interface Listener {
        /**
         * Called when the user clicks the mediated banner.
         */
        void notifyClicked();

        void setAdView(View view);
    }

    /**
     * Shared by all mediators and raised once per construction; nothing here lowers it.
     */
    public static int instanceCounter;

    public final String adId;
    public final Listener listener;
    public BannerAdapterWrapper currentAdapter;
    /**
     * In milliseconds: 60000 is 60 seconds between refreshes.
     */
    public long refreshDelay = 60000L;
    public final Runnable refreshRunnable;
    public boolean loading;

    public BannerMediator(String adId, Listener listener, Runnable refreshRunnable) {
        instanceCounter++;
        this.adId = adId;
        this.listener = listener;
        this.refreshRunnable = refreshRunnable;
    }

    public abstract void onBannerLoaded();

    public abstract void onNetworkFailed(NetworkConfig network, LoadError error);
}
