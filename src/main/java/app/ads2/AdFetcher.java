package app.ads2;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AdViewHelper;

/** the SDK's own banner: a served banner for a share of the views, the built-in one otherwise */
public final class AdFetcher {
    public final AdViewHelper host;
    public final AdSettings settings;
    // whether this banner stands in for mediated networks that did not fill
    public final boolean isMediation = true;
    public final ResultHandler cache = new ResultHandler(1, this);
    public AdSizeSelector sizeSelector;
    public boolean loading;
    public int lastWidth;
    public int lastHeight;
    private UsbSerialTask current;

    public AdFetcher(AdViewHelper host, AdSettings settings) {
        this.host = host;
        this.settings = settings;
    }

    /** decides in the background whether this device gets a served banner */
    public void start() {
        loading = true;
        new SampleDecision(this, new ResultHandler(0, this)).execute();
    }

    /** takes the shown banner away */
    public void reset() {
        if (current != null) {
            host.view.container.removeView((View) current.owner);
            current = null;
        }
    }

    /** shows the banner of the size selector at the view's size */
    public void notifyChanged() {
        if (sizeSelector == null) {
            return;
        }
        // A size of 0 or less means none was recorded, so the view's own size is used. For
        // example, lastWidth 0 and a 320-pixel wide view give 320.
        UsbSerialTask ad = sizeSelector.createAd(lastWidth > 0 ? lastWidth : host.view.getWidth(),
                lastHeight > 0 ? lastHeight : host.view.getHeight());
        // When no banner comes for the size, nothing is added and current keeps its value.
        if (ad != null) {
            current = ad;
            host.view.container.addView((View) ad.owner, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** the view's size changed: the banner is made again for it */
    public void updateLayout() {
        // reset comes first because notifyChanged adds a view without removing the old one.
        reset();
        notifyChanged();
    }

    /** shows the banner again if it was taken away */
    public void refresh() {
        // Nothing is shown again while a banner is still in place or while loading is true.
        if (current == null && !loading) {
            notifyChanged();
        }
    }
}
