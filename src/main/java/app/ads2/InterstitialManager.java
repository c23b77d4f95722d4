/*
 * Decides whether to show an interstitial ad for a trigger type. loadConfiguredEvents reads events
 * from a preference and adjusts the user-comeback entries; showInterstitial walks that list, takes
 * events of the requested type that the filter accepts, builds load and show policies and a skip
 * rate, and stops at the first one shown. Each instance guards lastShownTime, on the elapsed
 * clock, with its own lock, and that field throttles both showInterstitial and maybeTrack, so
 * primary and secondary keep separate throttles.
 */
package app.ads2;

import com.google.protobuf.InvalidProtocolBufferException;
import android.app.Activity;
import android.os.SystemClock;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;

import app.ads.AdState;
import app.ads.AdEnums;
import app.ads.DisplayMode;
import app.imageloader.AppBrainPrefs;
import m.AdLocation;
import app.proto.ComebackCondition;
import app.proto.ComebackConditionBuilder;
import app.proto.InterstitialEvent;
import app.proto.InterstitialEventBuilder;
import app.proto.InterstitialEventConfig;
import m.Kind;

public final class InterstitialManager {
  public static final InterstitialManager primary = new InterstitialManager();
  public static final InterstitialManager secondary = new InterstitialManager();
  /**
   * Long.MIN_VALUE lets the first time checks pass.
   */
  public long lastShownTime = Long.MIN_VALUE;

  public static ArrayList<InterstitialEvent> loadConfiguredEvents() {
    ArrayList<InterstitialEvent> events = new ArrayList<>();
    // The preference holds a URL-safe Base64 encoding of an InterstitialEventConfig message.
    String s = AdPrefs.getString("actintevts", null);
    if (s != null) {
      try {
        // A bad string or payload is ignored and leaves the list empty.
        byte[] bytes = Base64.decode(s, Base64.URL_SAFE);
        InterstitialEventConfig config = (InterstitialEventConfig) InterstitialEventConfig.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes);
        events.addAll(config.events);
      } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
      }
    }

    // The stored usrcmbtr_conf integer indexes the array from AdEnums.copyPrefix(3); an index
    // outside it throws.
    int add = AdEnums.copyPrefix(3)[AppBrainPrefs.instance.getSdkPrefs().getInt(
        "usrcmbtr_conf", 0)];
    // 1 keeps the list as configured, 2 strips every comeback (type 1) event, 3 ensures one
    // exists, and any other value is logged with the list unchanged.
    if (add == 1) {
      return events;
    } else if (add == 2) {
      Iterator<InterstitialEvent> itr = events.iterator();
      while (itr.hasNext()) {
        InterstitialEvent event = itr.next();
        if (event.getEventType() == 1) {
          itr.remove();
        }
      }
      return events;
    } else if (add == 3) {
      boolean hasComeback = false;
      for (InterstitialEvent event : events) {
        if (event.getEventType() == 1) {
          hasComeback = true;
          break;
        }
      }
      // Adds a default user-comeback event when none is configured.
      if (!hasComeback) {
        // The default is a comeback condition (conditionCase 2) with a 300,000 ms delay, type 1,
        // skip rate 1.0, each with its presence bit set.
        InterstitialEventBuilder eventBuilder =
            (InterstitialEventBuilder) InterstitialEvent.DEFAULT_INSTANCE.toBuilder();
        ComebackConditionBuilder conditionBuilder =
            (ComebackConditionBuilder) ComebackCondition.DEFAULT_INSTANCE.toBuilder();
        conditionBuilder.copyOnWrite();
        ComebackCondition condition = (ComebackCondition) conditionBuilder.instance;
        condition.bitField0 |= 1;
        condition.delayMs = 300000L;
        eventBuilder.copyOnWrite();
        InterstitialEvent event = (InterstitialEvent) eventBuilder.instance;
        event.condition = conditionBuilder.build();
        event.conditionCase = 2;
        eventBuilder.copyOnWrite();
        event = (InterstitialEvent) eventBuilder.instance;
        event.bitField0 |= 1;
        event.eventType = 1;
        eventBuilder.copyOnWrite();
        event = (InterstitialEvent) eventBuilder.instance;
        event.bitField0 |= 16;
        event.name = "event_user_comeback";
        eventBuilder.copyOnWrite();
        event = (InterstitialEvent) eventBuilder.instance;
        event.bitField0 |= 8;
        event.skipRate = 1.0;
        events.add((InterstitialEvent) eventBuilder.build());
      }
      return events;
    } else {
      Logger.warn("Unhandled config: "
          + AdEnums.visibilityName(add));
      return events;
    }
  }

  /**
   * Reports at most once per 30 s and then with probability 1/2^tl, so the default tl of 3 gives
   * 1/8; the report runs on the reporter's executor. Writing lastShownTime here also holds off
   * showInterstitial on this instance for 2 s.
   */
  public synchronized void maybeTrack(String event, String pref) {
    long now = SystemClock.elapsedRealtime();
    if (lastShownTime < now - 30000L) {
      lastShownTime = now;
      int tl = AdPrefs.getInt(pref, 3);
      if (Math.random() < 1.0 / (1 << tl)) {
        EventReporter reporter = EventReporter.getInstance();
        ReportEventTask task = new ReportEventTask(reporter, event, tl);
        reporter.executor.execute(task);
      }
    }
  }

  public synchronized void showInterstitial(Activity activity, int type, AdFilter filter) {
    // Does nothing if lastShownTime is within the last 2000 ms.
    if (lastShownTime > SystemClock.elapsedRealtime() - 2000L) {
      return;
    }
    for (InterstitialEvent event : loadConfiguredEvents()) {
      if (event.getEventType() == type && filter.matches(event)) {
        AdState manager = new AdState();
        manager.setLabel(event.name);
        // Bit 128 marks an explicit display mode: 1 fullscreen, 2 dialog, other values keep
        // AdState's default.
        if ((event.bitField0 & 128) == 128) {
          int mode = event.displayMode;
          if (mode == 1) {
            manager.displayMode = DisplayMode.FULLSCREEN;
          } else if (mode == 2) {
            manager.displayMode = DisplayMode.DIALOG;
          }
        }

        AdLocation loadPolicy;
        // Bit 2 marks an explicit load policy, otherwise defaults are built with 0 and the
        // intldint and intldsam keys; the show policy below falls back likewise with 86400.
        if ((event.bitField0 & 2) == 2) {
          loadPolicy = event.loadPolicy == null ? AdLocation.DEFAULT_INSTANCE : event.loadPolicy;
        } else {
          loadPolicy = Defaults.DEFAULT_CONFIG.buildPolicy(0, "intldint", "intldsam");
        }

        AdLocation showPolicy;
        if ((event.bitField0 & 4) == 4) {
          showPolicy =
              event.showPolicy == null ? AdLocation.DEFAULT_INSTANCE : event.showPolicy;
        } else {
          showPolicy = Defaults.DEFAULT_CONFIG.buildPolicy(86400,
              "intshint", "intshsam");
        }

        // The skip rate is the event's when bit 8 is set, else the iskip preference, 0.0 by
        // default.
        boolean hasSkipRate = (event.bitField0 & 8) == 8;
        double skipRate;
        if (hasSkipRate) {
          skipRate = event.skipRate;
        } else {
          skipRate = AdPrefs.getDouble("iskip", 0.0);
        }

        Kind offerSource;
        // The event type is mapped through ConstantsHolder.switchMap to an offer source; an
        // unmapped type is logged and passes null.
        switch (ConstantsHolder.switchMap[AdEnums.toIndex(event.getEventType())]) {
          case 1:
            offerSource = Kind.USER_COMEBACK_INTERSTITIAL_EVENT;
            break;
          case 2:
            offerSource = Kind.ACTIVITY_STARTED_INTERSTITIAL_EVENT;
            break;
          default:
            Logger
                .error("Missing Kind for InterstitialEventType "
                    + AdEnumHelper.toTriggerName(event.getEventType()));
            offerSource = null;
            break;
        }

        AdNetworkHelper networkHelper = new AdNetworkHelper(manager);
        InterstitialBuilder interstitial =
            new InterstitialBuilder(networkHelper, loadPolicy, null, null, false);
        interstitial.attachActivity(activity);
        // Only a failed show lets the loop try the next matching event; a successful one records
        // the time and returns.
        boolean shown = interstitial.show(activity, showPolicy, skipRate, offerSource);
        if (shown) {
          lastShownTime = SystemClock.elapsedRealtime();
        }
        if (shown) {
          return;
        }
      }
    }
  }

}
