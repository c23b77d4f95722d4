/*
 * Mutable holder of one ad view's settings: padding, fullscreen flag, size limits, unit id and
 * key, requested and effective layout modes that both start as responsive, and a volatile callback
 * field.
 */
package app.ads2;

import app.ads.AdCallback;
import app.ads.AdKey;
import app.ads.AdSize;

public final class ViewConfig {
    public int padding;
    public boolean fullscreen;
    public int minWidth;
    public int minHeight;
    public int width;
    public int height;
    public String adUnitId;
    public AdKey adSize;
    public AdSize requestedLayoutMode = AdSize.RESPONSIVE;
    public AdSize layoutMode = AdSize.RESPONSIVE;
    public volatile AdCallback adCache;
}
