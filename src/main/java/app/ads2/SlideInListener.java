package app.ads2;

import android.view.animation.Animation;

/** counts how often an app-alert slider came into view */
public final class SlideInListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AdPrefs.incrementCounter("app_alert_slider_shown");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
