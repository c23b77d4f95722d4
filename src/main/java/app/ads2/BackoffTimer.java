/*
 * Holds a start time on the elapsed-realtime clock and an interval starting at 2000 ms.
 */
package app.ads2;

import android.os.SystemClock;

public final class BackoffTimer {
  public long startTime = SystemClock.elapsedRealtime();
  public long intervalMs = 2000L;
}
