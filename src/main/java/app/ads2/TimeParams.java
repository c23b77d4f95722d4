package app.ads2;

import app.model.TrackerHolder;

/**
 * Holds a tracking map and builds time query parameters.
 * 
 */
public final class TimeParams {

  /**
   * Builds a string which will be used as a parameter.
   */
  public static String buildTimeQuery(long startTime, long delta) {
    // Both values are in milliseconds and sent as whole seconds, e.g. 1500 becomes 1.
    return "time=" + (startTime / 1000) + "&delta=" + (delta / 1000);
  }

  public final InstallTrackingMap tracker;

  public TimeParams() {
    tracker = new InstallTrackingMap(TrackerHolder.instance.get());
  }
}
