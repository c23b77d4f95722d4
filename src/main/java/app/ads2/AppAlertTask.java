/*
 * Runnable whose constructor sets mode and so picks one of three jobs. Mode 0 adds an activity to
 * a task's set and may show an interstitial. Mode 1 builds a slider for an alert and attaches it
 * to the bottom of the screen. Mode 2 runs a periodic ping check and then decides how to present
 * the current alert; it can queue a mode 1 instance on LatencyStats.handler, so the slider is
 * built in a later message. The cached alert lives in static Logger fields shared across runs,
 * while the last ping and last dismissal times come from the SDK preferences.
 */
package app.ads2;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrainActivity;
import com.appbrain.AppBrainService;

import app.ads.ActionTask;
import app.ads.AdEnums;
import app.imageloader.PlatformCompat;
import app.imageloader.AppBrainPrefs;
import app.imageloader.AppInfo;
import app.imageloader.CompatLevel4;
import app.imageloader.MarketUtils;
import app.imageloader.PrefsEditor;
import app.imageloader.SettingsEditor;
import app.imageloader.UiUtils;
import m.Config;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class AppAlertTask implements Runnable {
  public final boolean enabled;
  public final Context context;
  public final Object data;
  /**
   * Chooses the branch in run. The constructors set 0, 1 or 2, and 2 goes through the default
   * branch, so any other value behaves the same as 2.
   */
  public final int mode;

  /**
   * Mode 1: show is stored as enabled and decides whether the slider animates in.
   */
  public AppAlertTask(Activity activity, Config alert, boolean show) {
    this.mode = 1;
    this.context = activity;
    this.data = alert;
    this.enabled = show;
  }

  /**
   * Mode 0: showAd is stored as enabled, and the interstitial is requested only when it is false.
   */
  public AppAlertTask(UsbSerialTask task, Activity activity, boolean showAd) {
    this.mode = 0;
    this.data = task;
    this.context = activity;
    this.enabled = showAd;
  }

  /**
   * Mode 2: firstInit gates only the ping check; the alert presentation that follows runs either
   * way.
   */
  public AppAlertTask(ProviderCheck check, boolean firstInit, Context applicationContext) {
    this.mode = 2;
    this.data = check;
    this.enabled = firstInit;
    this.context = applicationContext;
  }

  @Override
  public final void run() {
    // Set only when a launcher activity of this app matches the current activity; read by the
    // launcherOnly check.
    boolean isFirstTracker = false;
    switch (this.mode) {
      case 0: {
        UsbSerialTask task = (UsbSerialTask) this.data;
        Activity currentActivity = (Activity) this.context;
        long elapsed = 0L;
        AdPrefs prefs = Globals.prefs;
        // A stored value of zero means no timestamp, and elapsed then stays 0 instead of the full
        // clock value.
        long sessionTimestamp = AppBrainPrefs.instance.getSdkPrefs().getLong("usrcmbtr_timestamp", 0L);
        if (sessionTimestamp != 0L) {
          elapsed = System.currentTimeMillis() - sessionTimestamp;
        }
        ((Set) task.payload).add(currentActivity);
        UsbSerialTask.clearTimestamp();
        if (!this.enabled) {
          // The callback gets the elapsed time measured above; for example, a timestamp stored
          // 5000 ms ago gives 5000.
          PlatformCompat.lock.showInterstitial(currentActivity, 1, new SessionCallback(task, elapsed));
        }
        break;
      }
      case 1: {
        final Activity activity = (Activity) this.context;
        // This branch may run after a delay, so an activity that is finishing by then gets no
        // slider.
        if (activity.isFinishing()) {
          return;
        }
        Config alert = (Config) this.data;

        FrameLayout root = null;
        {
          Handler sliderHandler = LatencyStats.handler;
          Handler handler = UiUtils.mainHandler;
          View delegateTarget = activity.findViewById(android.R.id.content);
          // Only a FrameLayout content root can host the bottom-aligned overlay; without one,
          // nothing is added.
          if (delegateTarget instanceof FrameLayout) {
            root = (FrameLayout) delegateTarget;
          }
          if (root == null) {
            break;
          }
        }

        // Skip if a slider is already shown
        boolean containsSlider = false;
        for (int i = 0; i < root.getChildCount(); i++) {
          Object tag = root.getChildAt(i).getTag();
          if (tag != null && tag.equals("appbrain.internal.AppAlertSliderManager")) {
            containsSlider = true;
            break;
          }
        }
        if (containsSlider) {
          break;
        }

        // A theme other than 0 or 1 leaves all three colors at 0, which is fully transparent,
        // including the text.
        int backgroundColor = 0, iconColor = 0, pressedColor = 0;
        // Colors based on theme
        switch (alert.theme) {
          case 0:  // Dark theme
            iconColor = 0xFFFFFFFF;
            backgroundColor = 0xCC000000;
            pressedColor = 0xCC444444;
            break;
          case 1:  // Light theme
            iconColor = 0xFF000000;
            backgroundColor = 0xCCFFFFFF;
            pressedColor = 0xCCBBBBBB;
            break;
          default:
            break;
        }

        // Serves as both the slider's minimum height and the close button's width, so the button
        // is square while the slider stays at that height.
        final int sliderHeight = DisplayUtils.dpToPx(50.0F);

        TextView alertText = new TextView(activity);
        int spaceSide = DisplayUtils.dpToPx(16.0F);
        int spaceUpDown = DisplayUtils.dpToPx(4.0F);
        alertText.setPadding(spaceSide, spaceUpDown, spaceSide, spaceUpDown);
        alertText.setText(alert.message);
        alertText.setTextColor(iconColor);

        TextView closeButton = new TextView(activity);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        closeButton.setTextColor(iconColor);
        PlatformCompat closeRenderer = PlatformCompat.getInstance();
        StateListDrawable closeBackground = LatencyStats.createGradientDrawable(0, pressedColor);
        ((CompatLevel4) closeRenderer).getClass();
        closeButton.setBackground(closeBackground);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setText("\u00d7");
        // The close button routes its clicks to ClickHandler with the alert; taps elsewhere on the
        // slider act only when the alert has a label.
        closeButton.setOnClickListener(new ClickHandler(2, alert));

        LinearLayout slider = new LinearLayout(activity);
        // The duplicate check above searches for this exact tag, so the two strings must match.
        slider.setTag("appbrain.internal.AppAlertSliderManager");
        slider.setOrientation(LinearLayout.HORIZONTAL);

        PlatformCompat sliderRenderer = PlatformCompat.getInstance();
        StateListDrawable sliderBackground = LatencyStats.createGradientDrawable(backgroundColor, pressedColor);
        ((CompatLevel4) sliderRenderer).getClass();
        slider.setBackground(sliderBackground);
        slider.setBaselineAligned(false);
        slider.setGravity(Gravity.CENTER_VERTICAL);
        slider.setMinimumHeight(sliderHeight);

        // Zero width with weight 1 gives the message all the width left after the fixed-width
        // close button.
        slider.addView(alertText, new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        slider.addView(closeButton, new LinearLayout.LayoutParams(
            sliderHeight, LinearLayout.LayoutParams.MATCH_PARENT));

        if (alert.hasLabel()) {
          slider.setOnClickListener(new ActionClickListener(alert, activity, 2));
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the slider to the bottom edge of the content frame, above the activity's own
        // views.
        params.gravity = Gravity.BOTTOM;
        root.addView(slider, params);

        if (LatencyStats.trackedSliders == null) {
          LatencyStats.trackedSliders = new ArrayList<>();
        }
        // Held weakly so the list does not keep detached sliders, or their activity, in memory.
        LatencyStats.trackedSliders.add(new WeakReference<>(slider));

        if (enabled) {
          // Starts one full slider height below its final place (Y goes from 1.0 of its own height
          // to 0) and slides up over 200 ms.
          Animation anim = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 1.0f,
              Animation.RELATIVE_TO_SELF, 0.0f);
          anim.setDuration(200);
          anim.setAnimationListener(new SlideInListener());
          slider.startAnimation(anim);
        }
        break;
      }
      default: {
        if (enabled) {
          AdPrefs prefs = Globals.prefs;
          AdPrefs.incrementCounter("init_called2");
          ProviderCheck check = (ProviderCheck) this.data;
          ProviderCheck instance = ProviderCheck.instance;
          // Test mode defaults to a 30-second interval instead of 86400 seconds; a stored value
          // under the chosen key overrides either default.
          boolean useTestInterval = check.isTestMode();
          String prefKey = useTestInterval ? "test_ping_interval" : "ping_interval";
          int defaultIntervalSeconds = useTestInterval ? 30 : 86400;
          int intervalSeconds = AdPrefs.getInt(prefKey, defaultIntervalSeconds);
          long currentTimeMillis = System.currentTimeMillis();
          AppBrainPrefs appBrainPrefs = AppBrainPrefs.instance;
          long lastPing = appBrainPrefs.getSdkPrefs().getLong("last_check_ping", 0L);
          // A last ping later than now means the clock went back. Resetting it to 0 makes the next
          // run ping at once, but this run does not ping.
          if (lastPing > currentTimeMillis) {
            SettingsEditor edits = appBrainPrefs.getSdkPrefs();
            edits.getClass();
            PrefsEditor editor = new PrefsEditor(edits);
            editor.putLong("last_check_ping", 0L);
            AppBrainPrefs.applyEdits(editor);
          } else {
            // Multiplying by 1000L keeps the math in long. With 86400 seconds the threshold is now
            // minus 86,400,000 ms, so a ping recorded 90,000,000 ms ago triggers an update.
            if (lastPing < currentTimeMillis - intervalSeconds * 1000L) {
              PingScheduler sync = PingScheduler.getInstance();
              sync.getClass();
              TimedUpdateTask updateTask = new TimedUpdateTask(sync);
              sync.executor.execute(updateTask);
              SettingsEditor edits = appBrainPrefs.getSdkPrefs();
              edits.getClass();
              PrefsEditor updatePrefsEditor = new PrefsEditor(edits);
              // The ping time is saved as soon as the task is queued, before the task has run.
              updatePrefsEditor.putLong("last_check_ping", currentTimeMillis);
              AppBrainPrefs.applyEdits(updatePrefsEditor);
            }
          }
        }
        // Presentation stops when there is no activity, when it is an AppBrainActivity or
        // destroyed, or when the provider check is inactive.
        final Activity activity = UiUtils.getActivity(this.context);
        if (activity == null || (activity instanceof AppBrainActivity)
            || UiUtils.isActivityDestroyed(activity)
            || !ProviderCheck.instance.isActive()) {
          break;
        }
        // The stored Base64 protobuf is decoded only while no alert is held. Bad Base64 or a bad
        // message leaves parsed null, and nothing is adopted.
        if (Logger.currentAlert == null) {
          AdPrefs prefs = Globals.prefs;
          String cachedAlert = AdPrefs.getString("app_alert", null);
          if (cachedAlert != null) {
            Config parsed = null;
            try {
              byte[] decoded = Base64.decode(cachedAlert, Base64.DEFAULT);
              parsed = (Config) Config.DEFAULT_INSTANCE.getParserForType().parseFrom(decoded);
            } catch (IllegalArgumentException e) {
            } catch (InvalidProtocolBufferException e) {
            }
            if (parsed != null) {
              Logger.loadExcludedAlerts();
              // An alert whose id is in the excluded set is never adopted.
              if (!Logger.excludedAlertIds.contains(parsed.id)) {
                boolean shouldShowAlert = true;
                // When bit 0x100 is set, cooldownSeconds applies after the last
                // dismissal.
                if ((parsed.bitField0 & 0x100) == 0x100) {
                  AdPrefs prefs2 = Globals.prefs;
                  long lastDismissed = AppBrainPrefs.instance.getSdkPrefs()
                      .getLong("last_app_alert_discard", 0L);
                  int secondsSinceDismissal = (int) ((System.currentTimeMillis() - lastDismissed) / 1000L);
                  // Example: 3600 hides the alert until more than an hour has passed since it
                  // was dismissed.
                  if (secondsSinceDismissal <= parsed.cooldownSeconds) {
                    shouldShowAlert = false;
                  }
                }
                if (shouldShowAlert) {
                  Logger.currentAlert = parsed;
                }
              }
            }
          }
        }
        // Read from the static field, so an alert adopted on an earlier run is presented again on
        // this run.
        final Config alert = Logger.currentAlert;
        if (alert == null) {
          break;
        }
        // Only show the alert on a launcher activity of this app
        if (alert.launcherOnly) {
          Intent main = new Intent(Intent.ACTION_MAIN);
          main.addCategory(Intent.CATEGORY_LAUNCHER);
          main.setPackage(activity.getPackageName());
          PackageManager pm = MarketUtils.getPackageManager();
          // The current activity matches when any launcher entry's class name equals its class
          // name; with no match the run ends here.
          List<ResolveInfo> activities = pm.queryIntentActivities(main, 0);
          for (ResolveInfo resolveInfo : activities) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            boolean foundCurrentActivity = activityInfo != null
                && activityInfo.name != null
                && activityInfo.name.equals(activity.getClass().getName());
            if (foundCurrentActivity) {
              isFirstTracker = true;
              break;
            }
          }
          if (!isFirstTracker) {
            return;
          }
        }
        // Maps alert.mode 0, 1, 3 and 4 to types 1 through 4; mode 2 and any unknown mode fall
        // back to type 1.
        int displayType = 0;
        switch (alert.mode) {
          case 0:
            displayType = 1;
            break;
          case 1:
            displayType = 2;
            break;
          case 3:
            displayType = 3;
            break;
          case 4:
            displayType = 4;
            break;
        }
        if (displayType == 0) {
          displayType = 1;
        }
        switch (EnumOrdinalMap.ordinalMap[AdEnums.toIndex(displayType)]) {
          case 1: {
            UiUtils.postToMain(new ActionTask(activity, alert, 10));
            break;
          }
          case 2: {
            boolean slideAd = LatencyStats.animationsEnabled;
            // Queues a mode 1 task to build the slider. With animations on, it waits 200 ms and
            // slides in; otherwise it runs at once without animation.
            LatencyStats.handler.postDelayed(new AppAlertTask(activity, alert, slideAd),
                slideAd ? 200 : 0);
            break;
          }
          case 3: {
            // Stays null when the alert has no label, so the notification then has no tap action.
            PendingIntent pendingIntent = null;
            if (alert.hasLabel()) {
              Intent notificationIntent = new Intent(activity, AppBrainService.class);
              notificationIntent.setAction("appalert");
              notificationIntent.putExtra("appbrain.internal.AppAlertNotificationManager.Alert",
                  alert.toByteArray());
              pendingIntent = PendingIntent.getService(activity, alert.id,
                  notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            }
            // A non-empty user field supplies both ticker and title; otherwise the ticker shows
            // the message and the title shows the app label.
            String tickerText = !TextUtils.isEmpty(alert.user)
                ? alert.user : alert.message;
            String contentTitle = !TextUtils.isEmpty(alert.user)
                ? alert.user
                : MarketUtils.getPackageManager().getApplicationLabel(
                    activity.getApplicationInfo()).toString();
            String appName = AppInfo.getInstance().name;
            PlatformCompat.getInstance().createNotificationChannel(activity,
                LocaleText.get(appName, 32), LocaleText.get(appName, 33));
            Notification notification = PlatformCompat.getInstance().createNotification(activity,
                contentTitle,
                alert.message,
                pendingIntent);
            // A null notification is not posted, but applyConfig below still runs.
            if (notification != null) {
              notification.tickerText = tickerText;

              notification.icon = activity.getApplicationInfo().icon;
              notification.flags = Notification.FLAG_AUTO_CANCEL;
              // Auto-cancel removes the notification when it is tapped, and vibration is cleared
              // from the defaults.
              notification.defaults &= ~Notification.DEFAULT_VIBRATE;
              NotificationManager nm = (NotificationManager) activity.getSystemService(
                  Context.NOTIFICATION_SERVICE);
              // The tag plus the alert id identify the notification, so a later alert with the
              // same id replaces this one.
              nm.notify("appbrain.internal.AppAlertNotificationManager", alert.id, notification);
            }
            Logger.applyConfig(alert, false);
            break;
          }
          case 4: {
            if (Logger.alertHolder == null) {
              Logger.alertHolder = new ReservedHolder();
            }
            final ReservedHolder holder = Logger.alertHolder;
            HashMap queues = AlertRegistry.pendingAlerts;
            // Presentation waits until this thread's message queue goes idle; the holder is
            // created once in Logger and shared by later runs.
            Looper.myQueue().addIdleHandler(new IdleAlertHandler(activity, alert, holder));
            break;
          }
          default:
            break;
        }
        break;
      }
    }
  }
}
