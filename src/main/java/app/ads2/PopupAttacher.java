/*
 * On a click, places the overlay text view exactly over the button inside the container, then
 * animates it and leaves the rest to TextSwapListener. The overlay's margins are the button's
 * distances from each edge of the container, found by walking up through its parents. The button's
 * current text and a localized string are handed to the listener.
 */
package app.ads2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.internal.AdCallbackHub;
import app.imageloader.AutoSizeTextView;

public final class PopupAttacher implements View.OnClickListener {

    public final TextView overlayView;
    public final TextView buttonView;
    public final RelativeLayout container;
    public final AdCallbackHub animator;

    public PopupAttacher(TextView overlayView, AutoSizeTextView buttonView, RelativeLayout container, AdCallbackHub animator) {
        this.overlayView = overlayView;
        this.buttonView = buttonView;
        this.container = container;
        this.animator = animator;
    }

    @Override
    public final void onClick(View view) {
        TextView sourceView = this.overlayView;

        // Once the overlay is attached, later clicks do nothing.
        if (sourceView.getParent() != null) {
            return;
        } else {
            TextView targetView = this.buttonView;
            RelativeLayout carouselContainer = this.container;

            ViewGroup parent = (ViewGroup) targetView.getParent();
            int left = targetView.getLeft();
            int top = targetView.getTop();
            int right = parent.getWidth() - targetView.getRight();
            int bottom = parent.getHeight() - targetView.getBottom();

            // The container must be an ancestor of the button. Each level adds its own offsets;
            // e.g. a button at left 10 in a row at left 20 gives a leftMargin of 30, and the right
            // margin adds the gap between each child's right edge and its parent's width.
            while (parent != carouselContainer) {
                ViewGroup newParent = (ViewGroup) parent.getParent();
                left += parent.getLeft();
                top += parent.getTop();
                right += newParent.getWidth() - parent.getRight();
                bottom += newParent.getHeight() - parent.getBottom();
                parent = newParent;
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = left;
            params.topMargin = top;
            params.rightMargin = right;
            params.bottomMargin = bottom;
            sourceView.setLayoutParams(params);
            carouselContainer.addView(sourceView);
            sourceView.requestLayout();
            String lang = carouselContainer.getResources().getConfiguration().locale.getLanguage();
            String message = targetView.getText().toString();
            String otherMessage = LocaleText.get(lang, 17);

            TextSwapListener listener = new TextSwapListener(this, otherMessage, message);
            AdCallbackHub.animateLayout(sourceView, 0, 0, 0, 0, listener);
        }
    }
}
