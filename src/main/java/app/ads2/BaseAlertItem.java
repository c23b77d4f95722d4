package app.ads2;

import android.content.res.Resources;

/** an ad view's size in pixels and its colours */
public abstract class BaseAlertItem {
    public final int width;
    public final int height;
    public final ViewSize size;

    public BaseAlertItem(int width, int height, ViewSize size) {
        this.width = width;
        this.height = height;
        this.size = size;
    }

    /** how much bigger than a refWidth x refHeight dp view this one is, at most */
    public final DensityScale getScale(int refWidth, int refHeight) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The smaller ratio wins so the view fits both ways. 960x150 px at density 2 against
        // 320x50 dp gives 1.5; a zero result gives 1.
        float scale = Math.min(width / (refWidth * density), height / (refHeight * density));
        return new DensityScale(scale > 0 ? scale : 1.0f);
    }
}
