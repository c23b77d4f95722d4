/*
 * Toggles an image view's margins on each click: when the left margin is 0 it animates them to the
 * stored left, top, right and bottom values, and otherwise back to all zeros.
 */
package app.ads2;

import ads.internal.AdCallbackHub;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class MarginToggleClickListener implements View.OnClickListener {
    public final View view;
    public final AdCallbackHub target;
    public final int left, top, right, bottom;

    public MarginToggleClickListener(ImageView imageView, AdCallbackHub view, int left, int top,
                                     int right, int bottom) {
        this.view = imageView;
        this.target = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onClick(View v) {
        // Only the left margin is tested, so stored values with a left of 0 make every click
        // animate to the same margins.
        if (((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin == 0) {
            AdCallbackHub.animateLayout(view, left, top, right, bottom, null);
        } else {
            AdCallbackHub.animateLayout(view, 0, 0, 0, 0, null);
        }
    }
}
