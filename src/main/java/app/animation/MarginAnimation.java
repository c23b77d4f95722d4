/*
 * Animates all four margins of a view. Each frame sets every margin to its start plus its delta
 * times the interpolated time, truncated toward zero, and then requests a new layout. At time 1 or
 * later the end values are written exactly, so truncation cannot leave the final margins short.
 * The view's layout params must be MarginLayoutParams, or the cast fails on the first frame.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class MarginAnimation extends Animation {
    public final int bottomEnd;
    public final int bottomStart;
    /**
     * Each delta is supplied separately rather than computed from end minus start; the frames
     * before time 1 use start plus delta while the final frame uses end, so the motion only ends
     * smoothly when delta equals end minus start.
     */
    public final int bottomDelta;
    public final int leftEnd;
    public final int leftStart;
    public final int leftDelta;
    public final int rightEnd;
    public final int rightStart;
    public final int rightDelta;
    public final int topEnd;
    public final int topStart;
    public final int topDelta;
    public final View view;

    public MarginAnimation(
            View view,
            int leftEnd,
            int rightEnd,
            int topEnd,
            int bottomEnd,
            int leftStart,
            int leftDelta,
            int rightStart,
            int rightDelta,
            int topStart,
            int topDelta,
            int bottomStart,
            int bottomDelta) {
        this.view = view;
        this.leftEnd = leftEnd;
        this.rightEnd = rightEnd;
        this.topEnd = topEnd;
        this.bottomEnd = bottomEnd;

        this.leftStart = leftStart;
        this.leftDelta = leftDelta;
        this.rightStart = rightStart;
        this.rightDelta = rightDelta;
        this.topStart = topStart;
        this.topDelta = topDelta;
        this.bottomStart = bottomStart;
        this.bottomDelta = bottomDelta;
    }

    @Override public void applyTransformation(float interpolatedTime, Transformation t) {
        final ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (interpolatedTime >= 1) {
            layoutParams.leftMargin = leftEnd;
            layoutParams.rightMargin = rightEnd;
            layoutParams.topMargin = topEnd;
            layoutParams.bottomMargin = bottomEnd;

        } else {
            // Example: leftStart 10, leftDelta 25 at time 0.5 gives 10 + (int) 12.5 = 22.
            layoutParams.leftMargin = leftStart + (int) (leftDelta * interpolatedTime);
            layoutParams.rightMargin = rightStart + (int) (rightDelta * interpolatedTime);
            layoutParams.topMargin = topStart + (int) (topDelta * interpolatedTime);
            layoutParams.bottomMargin = bottomStart + (int) (bottomDelta * interpolatedTime);
        }
        view.requestLayout();
    }

    @Override public boolean willChangeBounds() {
        return true;
    }
}
