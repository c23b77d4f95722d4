/*
 * Immutable snapshot copied field by field from a ViewConfig, plus two methods that forward events
 * to the copied callback. Target names differ from source names (width becomes minWidth, adUnitId
 * becomes title), so map fields by the constructor, not by their names.
 */
package app.ads2;

import app.ads.AdCallback;
import app.ads.AdKey;
import app.ads.AdSize;

public final class AdSettings {
    public final AdCallback listener;
    public final int minWidth;
    public final int maxWidth;
    public final int minHeight;
    public final int maxHeight;
    public final int priority;
    public final AdKey layoutParams;
    public final AdSize onShowListener;
    public final AdSize onHideListener;
    public final boolean closeable;
    public final String title;

    public AdSettings(ViewConfig config) {
        this.listener = config.adCache;
        this.minWidth = config.width;
        this.maxWidth = config.height;
        this.minHeight = config.padding;
        this.maxHeight = config.minWidth;
        this.priority = config.minHeight;
        this.layoutParams = config.adSize;
        this.onShowListener = config.layoutMode;
        this.onHideListener = config.requestedLayoutMode;
        this.closeable = config.fullscreen;
        this.title = config.adUnitId;
    }

    /**
     * Forwards to the callback's onDismiss. A null callback does nothing, and any Throwable it
     * throws is printed and swallowed, so a failing listener does not reach the caller.
     */
    public final void onShow() {
        if (listener != null) {
            try {
                listener.onDismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Passes the flag to onComplete with the same null check and swallowing as onShow.
     */
    public final void onVisibilityChanged(boolean force) {
        if (listener != null) {
            try {
                listener.onComplete(force);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
