/*
 * Runs an event-type-2 interstitial check for an activity through the InterstitialManager held in
 * PlatformCompat.lock. Show mode 0 requires a condition enabled flag of true, any other mode
 * false; both match on the activity's class name.
 */
package app.ads2;

import android.app.Activity;

import app.imageloader.PlatformCompat;

public final class OfferwallShowTask implements Runnable {
  public final int showMode;
  public final Activity activity;

  public OfferwallShowTask(Activity activity, int showMode) {
    this.showMode = showMode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (showMode == 0) {
      InterstitialManager manager = PlatformCompat.lock;
      manager.showInterstitial(activity, 2,
          new ActivityTargetFilter(activity, true, 0));
    } else {
      InterstitialManager manager = PlatformCompat.lock;
      manager.showInterstitial(activity, 2,
          new ActivityTargetFilter(activity, false, 0));
    }
  }
}
