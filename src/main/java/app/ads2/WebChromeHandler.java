/*
 * Web chrome client for an offerwall page that answers JavaScript alerts and console messages
 * itself. Once load progress exceeds a threshold, it posts a kind-0 DispatchTask to the UI thread
 * to hide the owner's container.
 */
package app.ads2;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.imageloader.UiUtils;

/**
 * Chrome client for offerwalls
 */
public final class WebChromeHandler extends WebChromeClient {

  public final int progressThreshold;
  public final OfferwallFragment owner;

  public WebChromeHandler(OfferwallFragment owner) {
    this.owner = owner;
    // The threshold comes from the "ophs" preference and defaults to 20. With 20, progress 21
    // triggers the task and progress 20 does not.
    progressThreshold = AdPrefs.getInt("ophs", 20);
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage cs) {
    // Console messages are read but not logged.
    cs.sourceId(); cs.lineNumber(); cs.message();
    return true;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message,
      JsResult result) {
    result.confirm();
    // Confirms the alert without showing a dialog.
    return true;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    if (newProgress > progressThreshold) {
      // A task is posted on every update above the threshold. The task does nothing once the
      // container is already gone.
      UiUtils.runOnUiThread(new DispatchTask(this, newProgress, 0));
    }
    super.onProgressChanged(view, newProgress);
  }
}
