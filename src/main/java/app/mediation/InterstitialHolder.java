package app.mediation;

import android.util.Log;

import java.util.EnumSet;

import app.common.InterstitialCallbacks;

/** a network's interstitial in mediation, and its state */
public final class InterstitialHolder {
    /**
     * Every holder starts in LOADING; cleanUp moves it to CLOSED and fail to FAILED.
     */
    public InterstitialState state = InterstitialState.LOADING;
    public final InterstitialCallbacks callbacks;
    private final Runnable onFail;

    public InterstitialHolder(InterstitialCallbacks callbacks, Runnable onFail) {
        this.callbacks = callbacks;
        this.onFail = onFail;
    }

    /** whether the state is one of allowed; an event in another state is logged */
    public boolean checkState(String event, EnumSet<InterstitialState> allowed) {
        // Callers must drop the event when this returns false; the mismatch is only logged at
        // debug level.
        if (allowed.contains(state)) {
            return true;
        }
        Log.println(Log.DEBUG, "AppBrain", "Ignoring " + event + " in state " + state);
        return false;
    }

    public void cleanUp() {
        state = InterstitialState.CLOSED;
    }

    public void fail(LoadError error) {
        // The state is FAILED before onFail runs, so the callback already sees it; onFail may be
        // null.
        state = InterstitialState.FAILED;
        if (onFail != null) {
            onFail.run();
        }
    }
}
