/*
 * A size selector for a web view that returns the same WebViewLifecycle for every nonzero size,
 * and null when either dimension is zero.
 */
package app.ads2;

import android.webkit.WebView;

public final class WebViewHolder extends AdSizeSelector {
    public final WebViewLifecycle webSource;

    public WebViewHolder(WebView webView, String source) {
        this.webSource = new WebViewLifecycle(webView, source, webView);
    }

    @Override
    public final UsbSerialTask createAd(int width, int height) {
        if (width == 0 || height == 0) {
            return null;
        }
        return webSource;
    }
}
