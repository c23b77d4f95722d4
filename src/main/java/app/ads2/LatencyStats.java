package app.ads2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** state of the app-alert sliders */
public final class LatencyStats {
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    // the sliders on screen
    public static ArrayList<WeakReference<View>> trackedSliders;
    public static boolean animationsEnabled = true;

    private LatencyStats() {
    }

    /** a background of the colour, and of the other colour while pressed */
    public static StateListDrawable createGradientDrawable(int normal, int pressed) {
        StateListDrawable states = new StateListDrawable();
        // Pressed goes first: the first matching state wins, and the empty set matches every
        // state.
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        states.addState(new int[0], new ColorDrawable(normal));
        return states;
    }
}
