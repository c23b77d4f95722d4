/*
 * Serves two roles depending on what target holds: as an AdFilter it compares an activity class
 * name with an event's activity condition, and as a TextHolder it reads and writes the light or
 * dark theme setting of a PreferenceScreen. The enabled flag is the required condition flag in the
 * first role and picks light versus dark in the second; mode only changes toString.
 */
package app.ads2;

import android.app.Activity;

import app.activity.AppActivity;
import app.proto.ActivityCondition;
import app.proto.InterstitialEvent;
import prefs.AppSettings;
import app.text.TextHolder;
import app.ui.AppContext;
import app.ui.PreferenceScreen;

public final class ActivityTargetFilter implements AdFilter, TextHolder {
  public final boolean enabled;
  public final Object target;
  public int mode;

  @Override
  public final boolean matches(InterstitialEvent event) {
    // conditionCase 7 marks an activity condition, otherwise the default instance is used; a match
    // needs equal enabled flags and the class name fully matching activityPattern as a regular
    // expression, e.g. "app.Main" against ".*Main".
    ActivityCondition condition = event.conditionCase == 7
        ? (ActivityCondition) event.condition : ActivityCondition.DEFAULT_INSTANCE;
    if (enabled == condition.enabled) {
      return ((String) target).matches(
          (event.conditionCase == 7 ? (ActivityCondition) event.condition
              : ActivityCondition.DEFAULT_INSTANCE).activityPattern);
    }
    return false;
  }

  @Override
  public final void setText(String text) {
    PreferenceScreen screen = (PreferenceScreen) target;
    if (enabled) {
      screen.settings.lightTheme = text;
    } else {
      screen.settings.darkTheme = text;
    }
    AppActivity activity = AppContext.getActivity();
    AppSettings settings = screen.settings;
    // After storing the value, the theme is reapplied using lightTheme or darkTheme depending on
    // whether the current theme setting resolves to light, then the screen is reinitialized and a
    // restart message shown.
    Logger.applyTheme(activity,
        Logger.isLightTheme(AppContext.getActivity(), settings.theme)
            ? settings.lightTheme : settings.darkTheme);
    screen.initSettings();
    PreferenceScreen.showRestartMessage();
  }

  @Override
  public final String getText() {
    if (enabled) {
      return ((PreferenceScreen) target).settings.lightTheme;
    }
    return ((PreferenceScreen) target).settings.darkTheme;
  }

  public ActivityTargetFilter(Activity activity, boolean debug) {
    mode = 0;
    // The class name is stored so matches can cast target to String.
    target = activity.getClass().getName();
    enabled = debug;
  }

  /**
   * extra is ignored.
   */
  public ActivityTargetFilter(Activity activity, boolean debug, int extra) {
    this(activity, debug);
  }

  public ActivityTargetFilter(Object target, boolean debug, int mode) {
    this.mode = mode;
    this.target = target;
    enabled = debug;
  }

  @Override
  public final String toString() {
    if (mode != 1) {
      return super.toString();
    }
    // Mode 1 is used with a String target, printed followed by the flag.
    return (String) target + " " + enabled;
  }
}
