/*
 * Wraps the offer-wall WebView in a RelativeLayout, with the web view filling the layout and the
 * loading view centred on top at its own size.
 */
package app.ads2;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** lays out an offer wall: the page, with its loading card in the middle */
public final class LayoutUtils {
    // layouts made so far
    public static final List entries = new ArrayList();

    private LayoutUtils() {
    }

    /**
     * Neither view may already have a parent, or addView throws IllegalStateException.
     */
    public static RelativeLayout wrap(WebView webView, LinearLayout loading) {
        RelativeLayout root = new RelativeLayout(webView.getContext());
        // The web view is added first, so the loading view added afterwards draws above it.
        root.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loading, params);
        return root;
    }
}
