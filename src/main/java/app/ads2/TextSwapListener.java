/*
 * Finishes the overlay animation started by PopupAttacher. When the animation ends, the overlay
 * shows the replacement text, and a follow-up task holding this listener, and with it the original
 * message, is posted on the overlay.
 */
package app.ads2;

import android.view.animation.Animation;

public final class TextSwapListener implements Animation.AnimationListener {

    public final PopupAttacher holder;
    public final String text;
    public final String message;

    public TextSwapListener(PopupAttacher popupAttacher, String text, String message) {
        this.holder = popupAttacher;
        this.text = text;
        this.message = message;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        PopupAttacher holder = this.holder;
        // The original button text stays in message for the follow-up task.
        holder.overlayView.setText(text);

        // Run the follow-up task after ten seconds
        holder.overlayView.postDelayed(new TaskRunnable(1, this), 10000L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
