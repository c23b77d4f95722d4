/*
 * When an animation ends, puts the pending message from the owning task's TextSwapListener payload
 * into its overlay view, then removes that overlay from its container; start and repeat events are
 * ignored.
 */
package app.ads2;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
  public final TaskRunnable owner;

  public AnimationEndListener(TaskRunnable p) {
    owner = p;
  }

  /**
   * owner.payload must be a TextSwapListener or the cast fails.
   */
  @Override
  public final void onAnimationEnd(Animation animation) {
    ((TextSwapListener) owner.payload).holder.overlayView.setText(
        ((TextSwapListener) owner.payload).message);
    ((TextSwapListener) owner.payload).holder.container.removeView(
        ((TextSwapListener) owner.payload).holder.overlayView);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
