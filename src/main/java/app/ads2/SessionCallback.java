package app.ads2;

import app.proto.ComebackCondition;
import app.proto.InterstitialEvent;

/** matches a user-comeback interstitial whose delay has passed since the user left */
public final class SessionCallback implements AdFilter {
    public final UsbSerialTask task;
    public final long elapsedMs;

    public SessionCallback(UsbSerialTask task, long elapsedMs) {
        this.task = task;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public boolean matches(InterstitialEvent event) {
        if (event.conditionCase != 2) {
            return false;
        }
        return elapsedMs >= ((ComebackCondition) event.condition).delayMs;
    }
}
