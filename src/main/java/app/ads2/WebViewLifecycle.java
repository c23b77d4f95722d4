/*
 * Ties a WebView to the UsbSerialTask lifecycle callbacks: onReady resumes the view and release
 * pauses it, both through PlatformCompat, and the base task receives the content view, the debug
 * name and 0.
 */
package app.ads2;

import android.view.View;
import android.webkit.WebView;

import app.imageloader.PlatformCompat;

public final class WebViewLifecycle extends UsbSerialTask {

    public final WebView webView;

    public WebViewLifecycle(View contentView, String debugName, WebView webView) {
        super(contentView, debugName, 0);
        this.webView = webView;
    }

    @Override
    public final void onReady() {
        PlatformCompat.getInstance().resumeWebView(this.webView);
    }

    @Override
    public final void release() {
        PlatformCompat.getInstance().pauseWebView(this.webView);
    }
}
