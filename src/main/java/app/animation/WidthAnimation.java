/*
 * Grows or shrinks a view's width on each animation frame: mode 0 opens the view and any other
 * mode closes it. Opening makes the view visible, scales the width up to maxWidth and finishes at
 * WRAP_CONTENT. Closing scales the width down from maxWidth and finishes at WRAP_CONTENT with the
 * view GONE.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Animation that opens or closes a view by changing its width. */
public final class WidthAnimation extends Animation {
    public final int maxWidth;
    public final int mode;
    public final View view;

    public WidthAnimation(View view, int maxWidth, int mode) {
        this.mode = mode;
        this.view = view;
        this.maxWidth = maxWidth;
    }

    @Override public void applyTransformation(float interpolatedTime, Transformation t) {
        // Mode 0 opens the view; any other mode closes it.
        switch (mode) {
            case 0:
                view.setVisibility(View.VISIBLE);
                if (interpolatedTime >= 1) {
                    view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // The width stays at least 1 so that an early frame never sets a zero width;
                    // for example, maxWidth 200 at time 0.003 gives (int) 0.6 = 0, which is raised
                    // to 1.
                    view.getLayoutParams().width =
                            Math.max(1, (int) (interpolatedTime * maxWidth));
                }
                view.requestLayout();
                break;

            default:
                if (interpolatedTime >= 1) {
                    view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setVisibility(View.GONE);
                } else {
                    int curWidth = (int) ((1.0f - interpolatedTime) * maxWidth);
                    // Once the truncated width reaches 0 before time 1, closing finishes early;
                    // for example, maxWidth 200 at time 0.996 gives (int) 0.8 = 0, so the view is
                    // hidden at once.
                    if (curWidth != 0) {
                        view.getLayoutParams().width = curWidth;
                        view.requestLayout();
                    } else {
                        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        view.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override public boolean willChangeBounds() {
        return true;
    }
}
