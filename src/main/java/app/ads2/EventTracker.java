/*
 * Records app events and per-package click records. buildEvent fills an AppEvent with package,
 * type, both clocks, detail and extra; addEvent appends the result to a synchronized list that
 * PendingEventFlushTask later sends. recordState keeps one TrackedClick per package in the store's
 * tracker map, logs events for it, and schedules a flush.
 */
package app.ads2;

import android.os.SystemClock;

import java.util.Collections;
import java.util.List;

import app.proto.AppEvent;
import app.proto.AppEventBuilder;
import app.proto.TrackedClick;
import app.proto.TrackedClickBuilder;

public final class EventTracker {
  public final TimeParams store;
  public final List<AppEvent> events;

  /**
   * Each setter also sets the field's presence bit (2 package, 4 type, 16 elapsed, 8 timestamp, 32
   * detail, 64 extra); the getClass calls throw NullPointerException on a null string, and type 0
   * fails through throw null.
   */
  public static AppEventBuilder buildEvent(
      String packageName, int type, String detail, String extra) {
    AppEventBuilder builder = (AppEventBuilder) AppEvent.DEFAULT_INSTANCE.toBuilder();
    builder.copyOnWrite();
    AppEvent withKey = (AppEvent) builder.instance;
    packageName.getClass();
    withKey.bitField0 |= 2;
    withKey.packageName = packageName;
    builder.copyOnWrite();
    AppEvent withType = (AppEvent) builder.instance;
    if (type == 0) {
      throw null;
    }

    withType.bitField0 |= 4;
    withType.eventType = AdEnumHelper.toLayoutCode(type);
    long elapsed = SystemClock.elapsedRealtime();
    builder.copyOnWrite();
    AppEvent withElapsed = (AppEvent) builder.instance;
    withElapsed.bitField0 |= 16;
    withElapsed.elapsedTime = elapsed;
    long now = System.currentTimeMillis();
    builder.copyOnWrite();
    AppEvent withTime = (AppEvent) builder.instance;
    withTime.bitField0 |= 8;
    withTime.timestamp = now;
    builder.copyOnWrite();
    AppEvent withDetail = (AppEvent) builder.instance;
    detail.getClass();
    withDetail.bitField0 |= 32;
    withDetail.detail = detail;
    builder.copyOnWrite();
    AppEvent withExtra = (AppEvent) builder.instance;
    extra.getClass();
    withExtra.bitField0 |= 64;
    withExtra.extra = extra;
    return builder;
  }

  /**
   * A package already in state 1 or 2 only triggers a flush; otherwise a new state-0 click record
   * replaces any earlier one.
   */
  public final void recordState(String packageName,
      String detail, String extra) {
    InstallTrackingMap clicks = store.tracker;
    TrackedClick existing = (TrackedClick) clicks.get(packageName);
    if (existing != null
        && (existing.state == 1 || existing.state == 2)) {
      Logger.scheduleFlush(0L);
    } else {
      // A click still in state 0 is closed with a type-7 event carrying its old detail and a time
      // query; if the clock went backwards the query uses now with elapsed 0, otherwise first tap
      // and gap, e.g. tap 1,000, now 6,000 gives buildTimeQuery(1000, 5000).
      if (existing != null && existing.state == 0) {
        long ts = System.currentTimeMillis();
        long tsFirstTap = existing.timestamp;
        long elapsedTime = ts - tsFirstTap;
        if (elapsedTime < 0L) {
          elapsedTime = 0L;
        } else {
          ts = tsFirstTap;
        }
        String timeData = TimeParams.buildTimeQuery(ts, elapsedTime);
        EventTrackerHolder.tracker.addEvent(packageName, 7, existing.detail,
            timeData, false);
      }
      // Then a type-1 event is logged and a fresh state-0 record with the current time, detail and
      // extra replaces the map entry, followed by an immediate flush.
      EventTrackerHolder.tracker.addEvent(packageName, 1, detail, extra,
          false);
      TrackedClickBuilder clickBuilder =
          (TrackedClickBuilder) TrackedClick.DEFAULT_INSTANCE.toBuilder();
      long nowTs = System.currentTimeMillis();
      clickBuilder.copyOnWrite();
      TrackedClick click = (TrackedClick) clickBuilder.instance;
      click.bitField0 |= 2;
      click.timestamp = nowTs;
      clickBuilder.copyOnWrite();
      click = (TrackedClick) clickBuilder.instance;
      click.bitField0 |= 1;
      click.state = 0;
      clickBuilder.copyOnWrite();
      click = (TrackedClick) clickBuilder.instance;
      detail.getClass();
      click.bitField0 |= 4;
      click.detail = detail;
      clickBuilder.copyOnWrite();
      click = (TrackedClick) clickBuilder.instance;
      extra.getClass();
      click.bitField0 |= 8;
      click.extra = extra;
      clicks.put(packageName, (TrackedClick) clickBuilder.build());
      Logger.scheduleFlush(0L);
    }
  }

  /**
   * The flagged bit 128 is set only for type 4 events with flagged true; other types ignore the
   * argument.
   */
  public final void addEvent(
      String packageName, int type, String detail, String extra, boolean flagged) {
    AppEventBuilder builder = buildEvent(packageName, type, detail, extra);
    if (type == 4 && flagged) {
      builder.copyOnWrite();
      AppEvent event = (AppEvent) builder.instance;
      event.bitField0 |= 128;
      event.flagged = true;
    }
    AppEvent built = (AppEvent) builder.build();
    events.add(built);
  }

  public EventTracker() {
    store = new TimeParams();
    // Single add and remove calls are synchronized by the wrapper; PendingEventFlushTask copies
    // the list to an array before walking it.
    events =
        Collections.synchronizedList((List) new AppEventList(AppEvent.DEFAULT_INSTANCE.getParserForType()));
  }
}
