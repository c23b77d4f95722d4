package app.imageloader;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

public abstract class DefaultAppBrain extends PlatformCompat {
  @Override
  public final void enableHardwareAcceleration(Activity activity) {
    // 16777216 is 0x01000000, set as both value and mask so that only this one window flag
    // changes.
    activity.getWindow().setFlags(16777216, 16777216);
  }

  @Override
  public final void setSoftwareLayer(View view) {
    // Layer type 1 is View.LAYER_TYPE_SOFTWARE; null keeps the default paint.
    view.setLayerType(1, null);
  }

  @Override
  public final void pauseWebView(WebView webView) {
    webView.onPause();
  }

  @Override
  public final void resumeWebView(WebView webView) {
    webView.onResume();
  }
}
