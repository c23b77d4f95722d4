package drawable;

import android.graphics.drawable.GradientDrawable;

/** a rounded rectangle with a border, filled from the fill colour down to the shadow colour */
public final class BackgroundDrawable extends GradientDrawable {
    public BackgroundDrawable(int fill, int border, int shadow, int cornerRadius, float strokeWidth) {
        // The gradient runs from fill at the top to shadow at the bottom.
        super(Orientation.TOP_BOTTOM, new int[]{fill, shadow});
        setCornerRadius(cornerRadius);
        // Rounded, and at least 1 pixel so a thin border still draws; 0.4 gives 1, 2.6 gives 3.
        setStroke(Math.max(1, Math.round(strokeWidth)), border);
    }
}
