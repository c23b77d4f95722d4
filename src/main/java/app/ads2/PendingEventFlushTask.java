/*
 * Sends an EventTracker's pending events in the background, then schedules the next flush.
 * onResult receives doInBackground's Boolean, picks the delay, and runs onComplete.
 */
package app.ads2;

import com.google.protobuf.Parser;
import app.imageloader.AsyncJob;
import app.proto.AppEvent;
import m.Envelope;
import java.util.List;

public final class PendingEventFlushTask extends AsyncJob {
  @Override
  public final void onResult(Object result) {
    boolean success = (Boolean) result;
    long interval = timeoutMs;
    // On failure a negative or over-450,000 ms timeout is clamped to 450,000, e.g. 600,000 becomes
    // 450,000 while 100,000 stays; on success the timeout is used as is.
    if (!success
        && (interval < 0L || interval > 450000L)) {
      interval = 450000L;
    }
    Logger.scheduleFlush(interval);
    onComplete.run();
  }

  public final EventTracker eventTracker;
  public final Runnable onComplete;
  public final long timeoutMs;

  public PendingEventFlushTask(EventTracker eventTracker, long timeoutMs,
      Runnable onComplete) {
    this.eventTracker = eventTracker;
    this.timeoutMs = timeoutMs;
    this.onComplete = onComplete;
  }

  // Sends every pending event; any failure aborts the run and reports false.
  @Override
  public final Object doInBackground() {
    EventTracker registry = eventTracker;
    synchronized (registry) {
      List<AppEvent> pending = registry.events;
      // Walking an array copy lets sent events be removed mid-loop; an event with no response
      // stays queued for a later run.
      for (AppEvent p : pending.toArray(new AppEvent[0])) {
        Envelope q;
        try {
          EventClient client = EventClient.getInstance();
          Parser parser = Envelope.DEFAULT_INSTANCE.getParserForType();
          // A null byte array means no response and leaves q null.
          byte[] bytes = client.sendRequest(p, "ev");
          q = (Envelope) (bytes == null ? null : parser.parseFrom(bytes));
        } catch (Exception e) {
          return false;
        }
        if (q == null) {
          Logger.warn("Empty response saving SendAppEvent");
        } else {
          pending.remove(p);
        }
      }
      return true;
    }
  }
}
