/*
 * Serializes an alert into a bundle and adds an AlertDialogFragment2 carrying it to the activity,
 * handing over a ready web dialog when one is supplied.
 */
package app.ads2;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import m.Config;

/**
 * Runnable to show the alert dialog fragment.
 */
public final class AlertShowTask implements Runnable {

  public final Activity activity;
  public final Config alert;
  public final AlertProvider provider;
  public final AlertWebDialog webDialog;

  public AlertShowTask(Activity activity, Config alert, AlertProvider provider, AlertWebDialog webDialog) {
    this.activity = activity;
    this.alert = alert;
    this.provider = provider;
    this.webDialog = webDialog;
  }

  @Override
  public void run() {
    // provider is only dereferenced here, so a null provider throws NullPointerException before
    // any fragment is built.
    provider.getClass();

    Bundle extras = new Bundle();
    extras.putByteArray("Alert", alert.toByteArray());
    // The name is fixed rather than taken from provider. The fragment uses it as its key into
    // AlertRegistry.pendingAlerts.
    extras.putString("AlertProviderName", "AppAlertService");

    final AlertDialogFragment2 fragment = new AlertDialogFragment2();
    fragment.setArguments(extras);
    fragment.webDialog = webDialog;

    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
    transaction.add(fragment, "appbrain.internal.AppAlertWebViewManager");
    try {
      // Committing with state loss allowed lets the fragment be added after the activity saved its
      // state. An IllegalStateException is swallowed, and the alert is then not shown.
      transaction.commitAllowingStateLoss();
    } catch (IllegalStateException e) {
    }
  }
}
