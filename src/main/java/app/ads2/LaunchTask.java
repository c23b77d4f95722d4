/*
 * Performs one action chosen by action. Action 0 opens the launch activity of the package named by
 * value. Any other action stores value under the prefixed instance id key in the SDK preferences.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;

import app.imageloader.AppBrainPrefs;
import app.imageloader.PrefsEditor;
import app.imageloader.SettingsEditor;

/**
 * Runnable which either launches another application or stores the instance id.
 */
public final class LaunchTask implements Runnable {

  /** Represents an action to perform */
  public final int action;

  /** Additional info that depends on the action */
  public final String value;

  public LaunchTask(final String value, final int action) {
    this.action = action;
    this.value = value;
  }

  @Override
  public void run() {
    switch (action) {
      case 0:
        Context context = Logger.appContext;
        Intent intent = null;
        try {
          // Lookup errors are ignored. An unknown package yields a null intent, and nothing is
          // launched.
          intent = Logger.getContext().getPackageManager().getLaunchIntentForPackage(value);
        } catch (Exception e) {
        }
        if (intent != null) {
          try {
            // NEW_TASK lets the activity start outside an existing task, which Android requires
            // when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
          } catch (Exception e) {
          }
        }
        break;
      default:
        SettingsEditor settings = AppBrainPrefs.instance.getSdkPrefs();
        PrefsEditor prefs = new PrefsEditor(settings);
        prefs.putString("prefixed_instance_id_key", value);
        // The stored value is written only when the edits are applied here.
        AppBrainPrefs.applyEdits(prefs);
        break;
    }
  }
}
