/*
 * Waits until the main message queue is idle. Then, unless the activity is finishing or an alert
 * is already pending under "AppAlertService", it creates and registers a web dialog for the alert
 * and attaches an AlertShowTask for when the dialog has loaded.
 */
package app.ads2;

import android.app.Activity;
import android.os.MessageQueue;

import m.Config;

/** once the app is idle, loads an app alert's web page and shows it when it is ready */
public final class IdleAlertHandler implements MessageQueue.IdleHandler {
    public final Activity activity;
    public final Config alert;
    public final ReservedHolder holder;

    public IdleAlertHandler(Activity activity, Config alert, ReservedHolder holder) {
        this.activity = activity;
        this.alert = alert;
        this.holder = holder;
    }

    @Override
    public boolean queueIdle() {
        // Returning false removes this handler from the queue, so it runs at most once on either
        // branch.
        if (activity.isFinishing() || AlertRegistry.pendingAlerts.get("AppAlertService") != null) {
            return false;
        }
        final AlertWebDialog dialog = new AlertWebDialog(activity, alert);
        AlertWebDialog.init(dialog);
        AlertRegistry.shownAlerts.add(dialog);
        // The pending entry is recorded before loading, so a later handler backs off at the check
        // above.
        AlertRegistry.pendingAlerts.put("AppAlertService", alert);
        dialog.onLoaded = new AlertShowTask(activity, alert, new AlertProvider("AppAlertService"), dialog);
        return false;
    }
}
