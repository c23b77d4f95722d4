package app.imageloader;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.view.WindowManager;

public abstract class DefaultAppBrain extends PlatformCompat {
  @Override
  public final void enableHardwareAcceleration(Activity activity) {
    // The flag is both value and mask, so that only this one window flag changes.
    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
  }

  @Override
  public final void setSoftwareLayer(View view) {
    // A null paint keeps the default.
    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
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
