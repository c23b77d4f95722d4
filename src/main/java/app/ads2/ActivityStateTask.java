/*
 * Tracks foreground time on a SessionTimer: each run adds its activity to the tracker's active set
 * when action is 0 and removes it for any other action, all under the tracker's lock. Time is only
 * accounted when the set goes from empty to non-empty or back, so moving between two activities
 * leaves the clock running.
 */
package app.ads2;

import android.app.Activity;
import android.os.SystemClock;

public final class ActivityStateTask implements Runnable {
  public final Activity activity;
  public final SessionTimer tracker;
  public final int action;

  public ActivityStateTask(SessionTimer tracker, Activity activity, int action) {
    this.action = action;
    this.tracker = tracker;
    this.activity = activity;
  }

  /**
   * Only the removal of the last active activity stops the clock: the time since lastTick goes
   * into the total via updateActiveTime, lastTick becomes -1 and lastSaved holds the moment the
   * app went to the background.
   */
  private void exit() {
    synchronized (tracker) {
      boolean wasActive = tracker.hasActiveSessions();
      tracker.activeSessions.remove(activity);
      if (wasActive && !tracker.hasActiveSessions()) {
        activity.getClass();
        long nowElapsed = SystemClock.elapsedRealtime();
        tracker.updateActiveTime(nowElapsed);
        tracker.lastTick = -1;
        tracker.lastSaved = nowElapsed;
      }
    }
  }

  @Override
  public final void run() {
    if (action != 0) {
      exit();
    } else {
      synchronized (tracker) {
        boolean wasActive = tracker.hasActiveSessions();
        tracker.activeSessions.add(activity);
        // Only the first activity to become active starts timing; lastSaved of -1 then marks the
        // app as in the foreground.
        if (!wasActive) {
          long nowElapsed = SystemClock.elapsedRealtime();
          // A new session starts after more than 30 minutes in the background.
          if (tracker.sessionStart != 0L) {
            long lastSaved = tracker.lastSaved;
            // Example: backgrounded at elapsed 1,000,000 and back at 2,900,000 is a 1,900,000 ms
            // gap, above 1,800,000, so the session resets; a lastSaved of -1 never resets.
            if (lastSaved != -1 && lastSaved < nowElapsed - 1800000) {
              tracker.sessionStart = System.currentTimeMillis();
              tracker.totalActiveTime = 0L;
            }
          } else {
            // A sessionStart of 0 means no session has begun yet, so one starts now.
            tracker.sessionStart = System.currentTimeMillis();
            tracker.totalActiveTime = 0L;
          }
          activity.getClass();
          tracker.lastTick = nowElapsed;
          tracker.lastSaved = -1;
        }
      }
    }
  }

}
