package app.ads2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.webkit.WebView;

import m.Config;

/** shows an app alert's web page in a dialog */
public final class AlertWebDialog extends Dialog {
    // how many web dialogs were made
    public static int counter;

    public final Config info;
    public WebView webView;
    public boolean loaded;
    public boolean failed;
    public boolean finished;
    public boolean destroyed;
    public boolean dismissed;
    // runs once the page is loaded
    public Runnable onLoaded;

    public AlertWebDialog(Activity activity, Config alert) {
        super(activity);
        setOwnerActivity(activity);
        info = alert;
        // This counts every dialog built, whether or not it is shown.
        counter++;
    }

    /** builds the dialog's web view and loads the alert's page */
    public static void init(AlertWebDialog dialog) {
        Activity activity = dialog.getOwnerActivity();
        // The title feature must be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.webView = new WebView(activity);
        dialog.webView.getSettings().setJavaScriptEnabled(true);
        dialog.webView.setWebViewClient(new MultiModeWebClient(dialog, activity, 1));
        dialog.setContentView(dialog.webView);
        dialog.setOnCancelListener(new DismissListener(dialog));
        // info.label is loaded as the page address and is not checked here.
        dialog.webView.loadUrl(dialog.info.label);
    }

    @Override
    public void dismiss() {
        // finished is set before the dialog closes, on every close that goes through dismiss.
        finished = true;
        super.dismiss();
    }
}
