/*
 * Bridges presentation events to an ad session: hide marks it paused and forwards onPause, dispose
 * clears the pause and forwards onStart, and show does nothing. Callbacks are optional, and the
 * paused flag is updated even when none are attached.
 */
package app.ads;

import app.ads2.Presentable;
import app.ads2.SliderCallbacks;

public final class AdLifecycleListener implements Presentable {

    public final AdSession owner;

    public AdLifecycleListener(AdSession owner) {
        this.owner = owner;
    }

    @Override
    public final void show() {

    }

    @Override
    public final void hide() {
        owner.paused = true;
        SliderCallbacks call = owner.callbacks;
        if (call != null) {
            call.onPause();
        }
    }

    @Override
    public final void dispose() {
        owner.paused = false;
        SliderCallbacks call = owner.callbacks;
        if (call != null) {
            call.onStart();
        }
    }
}
