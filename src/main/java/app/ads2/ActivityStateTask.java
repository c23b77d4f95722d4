package app.ads2;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Tracks foreground activities; action 0 means enter, any other value means exit.
 */
public final class ActivityStateTask implements Runnable {
  public final Activity activity;
  public final SessionTimer tracker;
  public final int action;

  public ActivityStateTask(SessionTimer tracker, Activity activity, int action) {
    this.action = action;
    this.tracker = tracker;
    this.activity = activity;
  }

  private void exit() {
    SessionTimer m2 = tracker;
    Activity activity_ = activity;
    synchronized (m2) {
      boolean wasActive = m2.hasActiveSessions();
      m2.activeSessions.remove(activity_);
      // Only the last activity leaving stops the active-time count and records when it left.
      if (wasActive && !m2.hasActiveSessions()) {
        activity_.getClass();
        long nowElapsed = SystemClock.elapsedRealtime();
        m2.updateActiveTime(nowElapsed);
        m2.lastTick = -1;
        m2.lastSaved = nowElapsed;
      }
    }
  }

  @Override
  public final void run() {
    if (action != 0) {
      exit();
    } else {
      SessionTimer m = tracker;
      Activity activity_ = activity;
      synchronized (m) {
        boolean wasActive = m.hasActiveSessions();
        m.activeSessions.add(activity_);
        if (!wasActive) {
          long nowElapsed = SystemClock.elapsedRealtime();
          // A new session starts after more than 30 minutes in the background.
          if (m.elapsedMillis != 0L) {
            long lastSaved = m.lastSaved;
            // -1 means no saved leave time, so no reset happens.
            if (lastSaved != -1 && lastSaved < nowElapsed - 1800000) {
              m.elapsedMillis = System.currentTimeMillis();
              m.totalActiveTime = 0L;
            }
          } else {
            m.elapsedMillis = System.currentTimeMillis();
            m.totalActiveTime = 0L;
          }
          activity_.getClass();
          m.lastTick = nowElapsed;
          m.lastSaved = -1;
        }
      }
    }
  }

}
