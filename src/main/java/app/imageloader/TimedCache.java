/*
 * Keeps one value from the source and reloads it in refresh only when it is older than
 * maxAgeMillis on the elapsed-realtime clock. get never reloads and returns null before the first
 * refresh.
 */
package app.imageloader;

import android.os.SystemClock;

import app.ads2.AdController;

public final class TimedCache implements AdCallback {
  public final long maxAgeMillis;
  public final AdCallback source;
  /**
   * Long.MIN_VALUE lies below any "now minus age", so the first refresh always loads.
   */
  public long loadedAtMillis = Long.MIN_VALUE;
  public Object value;

  public TimedCache(long maxAgeMillis, AdController source) {
    this.maxAgeMillis = maxAgeMillis;
    this.source = source;
  }

  public final synchronized void refresh() {
    long now = SystemClock.elapsedRealtime();
    if (loadedAtMillis < now - maxAgeMillis) {
      loadedAtMillis = now;
      value = source.get();
    }
  }

  @Override
  public final synchronized Object get() {
    return value;
  }
}
