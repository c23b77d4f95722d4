/*
 * Pairs a placement with an expiry on the elapsed clock: 420,000 ms after creation, or 120,000 ms
 * when the placement is null.
 */
package app.ads2;

import android.os.SystemClock;

public final class TimedToken {
  public final Placement token;
  public final long expiresAt;

  public TimedToken(Placement token) {
    this.token = token;
    long sessionTtl = token == null
        ? 120000L : 420000L;
    this.expiresAt = SystemClock.elapsedRealtime() + sessionTtl;
  }
}
