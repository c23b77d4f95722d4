/*
 * Sets a ProgressPopup's bar from a fraction, scaled by 1000 and truncated: 0.4567 becomes 456.
 */
package popup;

import android.widget.ProgressBar;

public final class ProgressUpdater implements Runnable {
    public final ProgressPopup popup;
    public final float fraction;

    public ProgressUpdater(ProgressPopup popup, float fraction) {
        this.popup = popup;
        this.fraction = fraction;
    }


    @Override
    public final void run() {
        ProgressBar bar = popup.progressBar;
        bar.setMax(1000);
        bar.setProgress((int)(fraction * 1000.0f));
    }
}
