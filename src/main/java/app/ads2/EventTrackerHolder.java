/*
 * Holds the process-wide EventTracker that recordState logs to.
 */
package app.ads2;

public abstract class EventTrackerHolder {
  public static final EventTracker tracker = new EventTracker();
}
