/*
 * FrameLayout that hosts a banner and serves as its own container. Built from an activity context,
 * it hooks into ProviderCheck and AdCallbackHub. setAd stores the unit and listener in config.
 * refresh then destroys any old BannerAdHolder, resets the fetcher and builds a new holder. That
 * holder is resumed only while enabled and not paused. Attaching builds the first holder when none
 * exists, detaching destroys the banner, and measuring is handed to the holder.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import ads.internal.AdCallbackHub;
import app.ads2.AdFetcher;
import app.ads2.AdSettings;
import app.ads2.BannerAdHolder;
import app.ads2.ProviderCheck;
import app.ads2.SliderCallbacks;
import app.ads2.ViewConfig;
import app.imageloader.UiUtils;

/**
 * The banner view an app places: it asks the mediated networks for a banner, and shows the SDK's
 * own banner when none fills.
 */
public class AdSession extends FrameLayout {
    public final ViewConfig config = new ViewConfig();
    public final AdViewHelper viewHelper = new AdViewHelper(this);
    // the banner views go here
    public final FrameLayout container = this;
    public SliderCallbacks callbacks;
    public AdFetcher fetcher;
    public boolean enabled = true;
    public boolean paused;
    public boolean destroyed;

    public AdSession(Context context) {
        super(context);
        // A context that yields no activity skips the SDK setup and lifecycle registration, but
        // the view still works as a frame.
        Activity activity = UiUtils.getActivity(context);
        if (activity != null) {
            ProviderCheck.instance.initialize(activity, false);
            AdCallbackHub.register(activity, new AdLifecycleListener(this));
        }
    }

    /** sets the ad unit and the listener, and asks for a banner */
    public void setAd(AdKey key, AdCallback listener) {
        config.adSize = key;
        config.adCache = listener;
        refresh();
    }

    /** asks for a new banner with the current settings */
    public void refresh() {
        // The old banner and the fetcher's view are removed before the new holder is made, so only
        // one banner ever sits in the container.
        if (callbacks instanceof BannerAdHolder) {
            ((BannerAdHolder) callbacks).destroyAd();
        }
        if (fetcher != null) {
            fetcher.reset();
            fetcher = null;
        }
        callbacks = new BannerAdHolder(viewHelper, new AdSettings(config), viewHelper);
        // A holder made while disabled or paused is built but not resumed.
        if (enabled && !paused) {
            callbacks.onResume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        destroyed = false;
        // A holder kept from before is reused; refresh runs only on the first attach.
        if (callbacks == null) {
            refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (callbacks instanceof BannerAdHolder) {
            ((BannerAdHolder) callbacks).destroyAd();
        }
        // Set after the banner is destroyed, so it marks the view as detached from its window.
        destroyed = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (callbacks != null) {
            // The holder must set the measured size itself; it can fall back to the plain frame
            // measurement through measure.
            callbacks.onSizeChanged(widthSpec, heightSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fetcher != null) {
            // Only when a fetcher exists is work posted to the view's queue for it, to run after
            // this call returns.
            post(new app.ads2.TaskRunnable(0, fetcher));
        }
    }

    /** measures the view as a plain frame */
    public static void measure(AdSession session, int widthSpec, int heightSpec) {
        session.measureFrame(widthSpec, heightSpec);
    }

    /**
     * super.onMeasure can only be called from inside this class, so this private wrapper lets the
     * static measure reach it.
     */
    private void measureFrame(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
