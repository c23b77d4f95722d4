package app.ads2;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;

import m.Config;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Fragment which manages the alert dialog.
 */
public final class AlertDialogFragment2 extends DialogFragment {

  public Config alert;
  public String providerName;
  public static final int DEFAULT_STYLE = 0;

  public AlertWebDialog webDialog;

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);

    // Dismissal is reported only while an alert for this provider is still pending.
    if (AlertRegistry.pendingAlerts.get(this.providerName) != null) {
      Integer clickedAlertId = AlertRegistry.clickedAlertId;
      // Second argument tells whether this alert's link was clicked; the clicked id is then cleared.
      Logger.applyConfig(alert, clickedAlertId != null && clickedAlertId == alert.id);
      AlertRegistry.clickedAlertId = null;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    try {
      byte[] bytes = getArguments().getByteArray("Alert");
      // Unparseable arguments fail fast, as the dialog cannot be built without the alert.
      alert = (Config) Config.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes);
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(e);
    }
    providerName = getArguments().getString("AlertProviderName");

    AlertWebDialog dialog;
    if (webDialog != null) {
      dialog = webDialog;
      // A supplied dialog is reused and taken out of the shown-alert registry.
      AlertRegistry.shownAlerts.remove(webDialog);
    } else {
      dialog = new AlertWebDialog(getActivity(), alert);
      AlertWebDialog.init(dialog);
    }
    // Cancel handling goes through the fragment's onCancel instead.
    dialog.setOnCancelListener(null);

    return dialog;
  }

  @Override
  public void onPause() {
    if (getActivity().isChangingConfigurations()) {
      // The activity is being recreated, e.g. on rotation: dismiss the dialog.
      dismiss();

    } else {
      // Otherwise pause the web view.
      AlertWebDialog dialog = (AlertWebDialog) getDialog();
      if (dialog != null) {
        WebView webView = dialog.webView;
        if (webView != null) {
          webView.onPause();
        }
      }
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Check whether we are in a valid state.
    AlertWebDialog dialog = (AlertWebDialog) getDialog();
    // Dismisses if the dialog ended or this alert is no longer the current or pending one.
    if (dialog.finished
        || dialog.destroyed
        || AlertRegistry.pendingAlerts.get(providerName) == null
        || Logger.currentAlert == null
        || Logger.currentAlert.id != alert.id) {
      dismiss();
      return;
    }

    // The web view must be resumed manually.
    dialog.webView.onResume();
  }
}
