/*
 * Applies events from a mediated ad network to either a banner holder or an interstitial holder.
 * Only onDismiss looks at type; every other method casts the holder directly, so onComplete must
 * only reach a banner listener and the remaining events an interstitial one. Banner events run on
 * the main thread and move the banner's numeric state from 1 or 2 to 3 on success or 4 on failure.
 * On success they also update the shared AdManager record and hand the view to the mediator, then
 * schedule a refresh. Interstitial events act only when checkState accepts the holder's current
 * InterstitialState, so an event arriving in any other state is dropped.
 */
package app.ads3;

import android.util.Log;

import com.appbrain.KeepClass;
import com.appbrain.mediation.AppBrainBannerAdapter;

import app.ads.AdCallback;
import app.ads.AdErrorType;
import app.ads.AdEventListener;
import app.common.BannerAdapterWrapper;
import app.ads2.Logger;
import app.common.InterstitialCallbacks;
import app.config.NetworkConfig;
import app.mediation.BannerHolder;
import app.mediation.BannerMediator;
import app.mediation.InterstitialHolder;
import app.mediation.InterstitialMediator;
import app.mediation.InterstitialState;
import app.mediation.LoadError;
import mediation.AdEntry;
import app.mediation.MediatedBanner;
import mediation.AdManager;
import com.google.protobuf.ByteString;
import app.imageloader.UiUtils;

import java.util.EnumSet;

/** Listener for mediated ads. */
public final class MediatedAdListener implements AdCallback, AdEventListener {
    public final KeepClass keeper;
    /**
     * Holds a BannerHolder when type is 0 and an InterstitialHolder otherwise; a mismatched cast
     * throws ClassCastException.
     */
    public final Object mHolder;
    public final int type;

    public MediatedAdListener(KeepClass keeper, Object holder, int type) {
        this.type = type;
        this.keeper = keeper;
        mHolder = holder;
    }

    @Override
    public void onDismiss() {
        // Type 0 holds a banner, any other type an interstitial.
        switch (type) {
            case 0: {
                BannerHolder holder = (BannerHolder) mHolder;
                // Banner handling expects the main thread, and the check is given whether that
                // holds.
                Logger.check("Not on UI thread when expected to!", UiUtils.isMainThread());
                // Clicks count only for a banner in state 3, the state onComplete sets after a
                // successful load; clicks in any other state are dropped.
                if (((MediatedBanner) holder.banner).state == 3) {
                    Log.println(Log.DEBUG, "AppBrain", "Mediated banner from "
                            + ((NetworkConfig) holder.network).getName() + " clicked");
                    AdManager tracker = AdManager.getInstance();
                    BannerMediator mediator = (BannerMediator) holder.mediator;
                    // The click is recorded in the shared tracker under the mediator's ad id
                    // before the mediator's listener is notified.
                    tracker.onClick(mediator.adId);
                    mediator.listener.notifyClicked();
                }
                return;
            }
            default: {
                InterstitialHolder holder1 = (InterstitialHolder) mHolder;
                InterstitialState state = holder1.state;
                // A click while still OPENING first promotes the holder to OPENED, so the guard
                // below accepts it; a click that arrives before onAdShown therefore still counts.
                if (state == InterstitialState.OPENING) {
                    holder1.state = InterstitialState.OPENED;
                }
                if (holder1.checkState("clicked", EnumSet.of(InterstitialState.OPENED))) {
                    InterstitialCallbacks callbacks = holder1.callbacks;
                    callbacks.clicked = true;
                    AdManager.getInstance().onClick(((InterstitialMediator) callbacks.mediator).adId);
                    ((InterstitialMediator) callbacks.mediator).listener.onClicked();
                }
                return;
            }
        }
    }

    @Override
    public void onAdClicked() {
        InterstitialHolder holder = (InterstitialHolder) mHolder;
        // Both LOADING and LOADING_TIMEOUT accept the load; in any other state the event is
        // ignored.
        if (holder.checkState("loaded",
                EnumSet.of(InterstitialState.LOADING, InterstitialState.LOADING_TIMEOUT))) {
            // The state becomes LOADED before onLoaded runs, so the callback already sees the new
            // state.
            holder.state = InterstitialState.LOADED;
            holder.callbacks.onLoaded();
        }
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            BannerHolder holder = (BannerHolder) mHolder;
            Logger.check("Not on UI thread when expected to!", UiUtils.isMainThread());
            MediatedBanner banner = (MediatedBanner) holder.banner;
            int state = banner.state;
            // Only a banner still in state 1 or 2 accepts the result, so a repeat after success
            // (3) or a late result after failure (4) is ignored.
            if (state == 1 || state == 2) {
                NetworkConfig network = (NetworkConfig) holder.network;
                Log.println(Log.DEBUG, "AppBrain",
                        "Successfully loaded mediated banner from " + network.getName());
                banner.state = 3;
                BannerMediator mediator = (BannerMediator) holder.mediator;
                mediator.onBannerLoaded();
                AdManager tracker = AdManager.getInstance();
                String adId = mediator.adId;
                ByteString provider = network.provider;
                // Find, update and store run under the tracker's lock so no other thread can
                // change the record between reading and storing it; a missing record is skipped.
                synchronized (tracker) {
                    AdEntry record = tracker.find(adId);
                    if (record != null) {
                        record.state = 2;
                        record.update(provider, 6);
                        tracker.store(record);
                    }
                }
                tracker.onLoaded(mediator.adId);
                tracker.setProvider(mediator.adId, network.provider);
                // The banner's wrapper becomes the mediator's current adapter, and that adapter's
                // view is handed to the mediator's listener.
                BannerAdapterWrapper wrapper = mediator.currentAdapter = banner.wrapper;
                mediator.listener.setAdView(((AppBrainBannerAdapter) wrapper.adapter).getView());
                long delay = mediator.refreshDelay;
                // Each successful load posts the mediator's refresh runnable to the main thread
                // after refreshDelay.
                UiUtils.postDelayedToMain(mediator.refreshRunnable, delay);
            }
            return;
        }
        // Every failure from this callback is reported to the mediator as NO_FILL.
        LoadError errorType = LoadError.NO_FILL;
        BannerHolder holder = (BannerHolder) mHolder;
        Logger.check("Not on UI thread when expected to!", UiUtils.isMainThread());
        MediatedBanner banner = (MediatedBanner) holder.banner;
        int state = banner.state;
        if (state == 1 || state == 2) {
            // The wrapper is released and the state set to 4 before the mediator hears of the
            // failure, so any later result for this banner falls outside states 1 and 2.
            banner.wrapper.release();
            banner.state = 4;
            BannerMediator mediator = (BannerMediator) holder.mediator;
            mediator.loading = false;
            mediator.onNetworkFailed((NetworkConfig) holder.network, errorType);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        InterstitialHolder holder = (InterstitialHolder) mHolder;
        // OPENING is accepted as well as OPENED, so a close that arrives before onAdShown still
        // cleans up and reports the close.
        if (holder.checkState("closed",
                EnumSet.of(InterstitialState.OPENING, InterstitialState.OPENED))) {
            holder.cleanUp();
            holder.callbacks.onClosed();
        }
    }

    @Override
    public void onAdShown() {
        InterstitialHolder holder = (InterstitialHolder) mHolder;
        // Opening is reported only from OPENING; a repeat after OPENED is ignored.
        if (holder.checkState("opened", EnumSet.of(InterstitialState.OPENING))) {
            holder.state = InterstitialState.OPENED;
            holder.callbacks.onOpened();
        }
    }

    @Override
    public void onAdFailed(AdErrorType error) {
        // Only NO_FILL maps to LoadError.NO_FILL; any other type, null included, becomes ERROR.
        LoadError errorType = (error == AdErrorType.NO_FILL)
                ? LoadError.NO_FILL : LoadError.ERROR;
        ((InterstitialHolder) mHolder).fail(errorType);
    }
}
