package app.ads2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Follows an ad's click address through its redirects in a hidden web view, and opens the store
 * page it leads to.
 */
public final class BannerView extends Dialog {
    public final Activity host;
    public final WebView webView;
    // the click's details, used to open the store page
    public final ClickInfo openOptions;
    // shown while the redirects load, and when they fail
    public final View contentView;
    public final View errorView;
    /**
     * The handler runs on the main thread, where the web view and dialog are touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // the token of this view's pending timeouts
    public final Object token = new Object();
    public String lastUrl;
    public boolean loaded;
    public boolean hasError;
    public boolean visible;
    private boolean dismissed;

    public BannerView(Activity activity, ClickInfo info) {
        super(activity);
        host = activity;
        openOptions = info;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // The background is transparent, so only the progress or error sign shows over the
            // activity.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        FrameLayout root = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        ProgressBar progress = new ProgressBar(activity);
        webView.setWebViewClient(new MultiModeWebClient(this, progress, 0));
        // The web view is invisible and laid out at 1 by 1 pixel; it only follows the redirects
        // and is never looked at.
        webView.setVisibility(View.INVISIBLE);
        root.addView(webView, new FrameLayout.LayoutParams(1, 1));
        contentView = progress;
        contentView.setVisibility(View.GONE);
        root.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        TextView error = new TextView(activity);
        error.setText("!");
        error.setTextColor(Color.WHITE);
        errorView = error;
        errorView.setVisibility(View.GONE);
        root.addView(errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
    }

    /** follows clickUrl for the click described by info */
    public static void open(Activity activity, String clickUrl, ClickInfo info) {
        BannerView view = new BannerView(activity, info);
        // lastUrl starts as the click address.
        view.lastUrl = clickUrl;
        // open does not show the dialog itself. dismiss clears this delayed task, so it never runs
        // for a dismissed view.
        view.handler.postDelayed(new TaskRunnable(5, view), 1000L);
        view.webView.loadUrl(clickUrl);
    }

    /** opens url when it is the store page the redirects lead to; true when it was opened */
    public static boolean handleUrl(BannerView view, String url) {
        // Dismissing also stops loading, so no further redirect is followed once the store page is
        // opened.
        if (DisplayUtils.handleUrl(view.getHostContext(), url, view.openOptions)) {
            view.dismiss();
            return true;
        }
        return false;
    }

    public Context getHostContext() {
        return host;
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public void show() {
        // A dismissed view never shows again, and no window is added over a finishing activity.
        if (!dismissed && !host.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // dismissed is set first, so a later show is ignored.
        dismissed = true;
        // This clears every pending task of this handler, including the delayed one from open.
        handler.removeCallbacksAndMessages(null);
        webView.stopLoading();
        // super.dismiss runs only for a shown dialog; a view that was never shown just stops
        // loading.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
