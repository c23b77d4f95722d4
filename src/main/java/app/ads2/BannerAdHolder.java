/*
 * Keeps at most one BannerAd for a banner view and ties its life to the host's lifecycle
 * callbacks. loadAdIfNeeded destroys the ad when the view is not visible. When the view is
 * visible, has no ad and is not destroyed, it creates an ad and submits its request to the shared
 * LoadQueue, with this holder's callback hub attached. Pause, resume and stop all rerun that
 * check; start releases the ad's holder, and pause also resumes the adapter. onSizeChanged
 * measures the child view and falls back to the last positive size when a dimension measures zero.
 */
package app.ads2;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.appbrain.mediation.AppBrainBannerAdapter;

import ads.internal.AdCallbackHub;
import app.ads.AdKey;
import app.ads.AdSession;
import app.ads.AdViewHelper;
import mediation.AdManager;
import mediation.BannerAd;
import mediation.LoadCallback;
import mediation.LoadQueue;
import adapters.AdapterInfo;

public final class BannerAdHolder implements SliderCallbacks {
    public final AdViewHelper bannerView;
    /**
     * Callback hub with code 7 and this holder as owner, handed to every BannerAd this holder
     * creates.
     */
    public final AdCallbackHub loadCallback = new AdCallbackHub(7, this);
    /**
     * Null when no ad exists; set by loadAdIfNeeded and cleared by destroyAd.
     */
    public BannerAd loadedAd;
    public final AdSettings settings;
    public final AdViewHelper parentView;
    /**
     * Last measured child size, used as a fallback when a later measure yields zero; 0 until the
     * first measure.
     */
    public int cachedWidth;
    public int cachedHeight;

    public BannerAdHolder(AdViewHelper adViewHelper, AdSettings adSettings, AdViewHelper adViewHelper2) {
        this.bannerView = adViewHelper;
        this.settings = adSettings;
        this.parentView = adViewHelper2;
    }

    @Override
    public final void onStart() {
        BannerAd ad = this.loadedAd;
        if (ad != null) {
            UsbSerialTask holder = ad.holder;
            if (holder != null) {
                holder.release();
            }
        }
    }

    @Override
    public final void onResume() {
        loadAdIfNeeded();
    }

    @Override
    public final void onStop() {
        // Runs only when no new load was started: with no ad the settings hear not visible, with
        // an ad whose holder exists they hear visible, and an ad still without a holder reports
        // nothing.
        if (!loadAdIfNeeded()) {
            if (this.loadedAd == null) {
                settings.onVisibilityChanged(false);
                return;
            }
            boolean hasHolder = this.loadedAd.holder != null;
            if (hasHolder) {
                settings.onVisibilityChanged(true);
            }
        }
    }

    @Override
    public final void onPause() {
        loadAdIfNeeded();
        BannerAd ad = this.loadedAd;
        if (ad != null) {
            UsbSerialTask usbSerialTask = ad.holder;
            if (usbSerialTask != null) {
                try {
                    ((AppBrainBannerAdapter) usbSerialTask.owner).onResume();
                } catch (Throwable th) {
                    // The error is reported and swallowed so a failing
                    // adapter does not crash the host.
                    Log.println(Log.INFO, "AppBrain", "Error resuming banner: " + ((AdapterInfo) usbSerialTask.payload) + ", " + th);
                }
            }
        }
    }

    public final boolean loadAdIfNeeded() {
        AdViewHelper adViewHelper = this.bannerView;
        // An invisible view tears down any current ad, so a fresh one is requested when the view
        // becomes visible again.
        if (!adViewHelper.isAdVisible()) {
            destroyAd();
        } else if (this.loadedAd == null && !adViewHelper.view.destroyed) {
            Context context = adViewHelper.getContext();
            AdKey key = this.settings.layoutParams;
            String resolvedKey = AdManager.getInstance().resolveKey(key, 2);
            BannerAd ad = new BannerAd(context, key, resolvedKey, this.loadCallback);
            // The shared LoadQueue is created lazily on first use.
            if (LoadQueue.instance == null) {
                LoadQueue.instance = new LoadQueue();
            }
            LoadQueue queue = LoadQueue.instance;
            LoadCallback callback = new LoadCallback(0, ad);
            queue.submit(ad.requestKey, 2, callback);
            // The ad is stored right away, before its load completes, so a second call sees it and
            // starts no other request.
            this.loadedAd = ad;
            // true tells callers a new load was started; every other path returns false.
            return true;
        }
        return false;
    }

    @Override
    public final void onSizeChanged(int widthSpec, int heightSpec) {
        AdViewHelper adViewHelper = this.bannerView;
        AdSession.measure(adViewHelper.view, widthSpec, heightSpec);
        AdSession child = adViewHelper.view;
        // A dimension counts as missing only if it measured 0 after an earlier positive size; with
        // 320x50 cached, a new measure of 0x50 is redone with width exactly 320 and the original
        // height spec.
        boolean widthMissing = child.getMeasuredWidth() == 0 && this.cachedWidth > 0;
        boolean heightMissing = child.getMeasuredHeight() == 0 && this.cachedHeight > 0;
        if (widthMissing || heightMissing) {
            if (widthMissing) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(this.cachedWidth, View.MeasureSpec.EXACTLY);
            }
            if (heightMissing) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(this.cachedHeight, View.MeasureSpec.EXACTLY);
            }
            AdSession.measure(child, widthSpec, heightSpec);
        }
        // The size is cached after any remeasure, so a 0 that survives it is cached too and turns
        // off the fallback for the next measure.
        this.cachedWidth = child.getMeasuredWidth();
        this.cachedHeight = child.getMeasuredHeight();
    }

    public final void destroyAd() {
        BannerAd ad = this.loadedAd;
        if (ad != null) {
            // Only an ad with a holder is destroyed at the adapter and removed from AdManager, but
            // every ad is disposed, marked destroyed and has its views removed.
            UsbSerialTask usbSerialTask = ad.holder;
            if (usbSerialTask != null) {
                usbSerialTask.destroyBanner();
                AdManager.getInstance().remove(ad.id);
            }
            ad.dispose();
            ad.destroyed = true;
            this.loadedAd = null;
            this.bannerView.view.removeAllViews();
        }
    }
}
