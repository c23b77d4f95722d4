/*
 * Keeps the second layer of the ad wrapper's layer drawable centred on the anchor text view after
 * each layout pass. It makes that layer fully opaque and sets insets so the layer is a 300 dp
 * square centred on the anchor. Nothing changes while the anchor is not visible on screen.
 */
package app.ads2;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class ShadowPositioner implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView anchor;
    public final NativeAdWrapper owner;

    public ShadowPositioner(NativeAdWrapper adWrapper, TextView anchor) {
        this.owner = adWrapper;
        this.anchor = anchor;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        Point point = new Point();
        if (anchor.getGlobalVisibleRect(rect, point)) {
            int anchorCenterX = rect.centerX();
            int anchorCenterY = rect.centerY();
            NativeAdWrapper adWrapper = owner;
            adWrapper.layers.getDrawable(1).setAlpha(255);

            Rect rect1 = new Rect();
            Point point1 = new Point();
            if (adWrapper.container.getGlobalVisibleRect(rect1, point1)) {
                // Center the second layer on the anchor's center
                int left = anchorCenterX - point1.x;
                int top = anchorCenterY - point1.y;
                // Example with a 150 px half size: anchor centre (200,400), container origin
                // (0,100), container 600x1000. Then left is 200 and top is 300, and the insets are
                // 50, 150, 250 and 550, giving a 300 px square centred at (200,300).
                int halfShadowSize = DisplayUtils.dpToPx(300.0F) / 2;
                int bottom = rect1.height() - (top + halfShadowSize);
                int right = rect1.width() - (left + halfShadowSize);
                adWrapper.layers.setLayerInset(1, left - halfShadowSize, top - halfShadowSize, right, bottom);
            }
        }
    }
}
