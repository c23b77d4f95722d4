/*
 * Adds up active time from successive ticks, both for the current run and across runs. It logs one
 * event when the lifetime total first reaches 5 minutes and another when it reaches 1 hour. Each
 * tick also submits a background task that holds this timer.
 */
package app.ads2;

import app.imageloader.AppBrainPrefs;
import app.imageloader.AsyncJob;
import app.imageloader.Initializer;

import java.util.HashSet;

public final class SessionTimer {

    public final HashSet<Object> activeSessions = new HashSet();
    public final Initializer tracker = new Initializer();
    public volatile boolean active;
    /**
     * -1 means not yet loaded; the first tick reads the saved total from the SDK preferences.
     */
    public volatile long lifetimeActiveTime = -1L;
    public long lastTick = -1L;
    public long lastSaved = -1L;
    public long totalActiveTime;

    public long sessionStart;

    /**
     * Logs the event only on the tick that moves the time from below threshold to at or above it;
     * e.g. 290000 to 310000 crosses 300000, but 310000 to 330000 does not.
     */
    public static void reportThreshold(long previousTime, long currentTime, long threshold, String event) {
        if (previousTime < threshold && currentTime >= threshold) {
            AdController ctrl;
            if (ProviderCheck.instance.isAvailable()) {
                synchronized (AdController.class) {
                    if (AdController.instance == null) {
                        AdController.instance = new AdController(0);
                    }
                    ctrl = AdController.instance;
                }
            } else {
                ctrl = new AdController(5);
            }
            ctrl.logEvent(event);
        }
    }

    public final void updateActiveTime(long time) {
        long delta = time - this.lastTick;
        this.totalActiveTime += delta;
        if (this.lifetimeActiveTime < 0L) {
            this.lifetimeActiveTime = AppBrainPrefs.instance.getSdkPrefs().getLong("sest_totta", 0L);
        }

        long start = this.lifetimeActiveTime;
        this.lifetimeActiveTime += delta;
        long end = this.lifetimeActiveTime;
        reportThreshold(start, end, 300000L, "active_5m");
        reportThreshold(start, end, 3600000L, "active_1h");
        AsyncJob.submit(new TaskRunnable(6, this));
        this.lastTick = time;
    }

    public final boolean hasActiveSessions() {
        return !activeSessions.isEmpty();
    }
}
