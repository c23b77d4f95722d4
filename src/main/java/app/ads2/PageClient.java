package app.ads2;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** keeps the offer wall's own pages in its web view and hands store links to the store */
public final class PageClient extends WebViewClient {
    public final OfferwallFragment host;

    public PageClient(OfferwallFragment host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Valid addresses stay in the web view unless they are store links. Everything else goes
        // to handleUrl. Returning false lets the web view load the page.
        if (DisplayUtils.isValidUrl(url) && !url.contains("play.google.com/store")) {
            return false;
        }
        return DisplayUtils.handleUrl(host.getActivity(), url, null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Every finished page hides the loading card, not only the first.
        host.container.setVisibility(View.GONE);
    }
}
