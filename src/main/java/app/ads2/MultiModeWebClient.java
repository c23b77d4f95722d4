/*
 * Routes WebView callbacks to one of two owners chosen by mode. Mode 0 drives a BannerView, with
 * activity holding its ProgressBar, and any other mode drives an AlertWebDialog, with activity
 * holding an Activity. For the banner, each page start and finish cancels the tasks posted under
 * the banner's token and reposts an ActionTask (code 7) after a timeout read from AdPrefs. For the
 * dialog, a finished page marks it loaded and runs onLoaded, clicked links are opened through
 * Logger only once it has loaded, and errors mark it failed, drop it from
 * AlertRegistry.shownAlerts and dismiss it.
 */
package app.ads2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import app.ads.ActionTask;
import app.imageloader.UiUtils;

/**
 * A web view client which does various things upon page load.
 */
public final class MultiModeWebClient extends WebViewClient {
	public final int mode;
	public final Object owner;
	/**
	 * Holds a ProgressBar in mode 0 and an Activity in other modes; the casts below throw
	 * ClassCastException if this pairing with mode does not hold.
	 */
	public final KeyEvent.Callback activity;

	public MultiModeWebClient(Object owner, KeyEvent.Callback activity, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		switch (mode) {
			case 0:
				return BannerView.handleUrl((BannerView) owner, url);
			default:
				AlertWebDialog adWebView = (AlertWebDialog) owner;
				if (url.equals(adWebView.webView.getOriginalUrl())) {
					return false;
				} else if (url.equals("close://")) {
					adWebView.cancel();
				} else {
					// Until onPageFinished sets loaded, other URLs also load inside the WebView,
					// so navigation during the first load is not sent to Logger.openUrl.
					if (!adWebView.loaded) {
						return false;
					}
					AlertRegistry.clickedAlertId = adWebView.info.id;
					Logger.openUrl(
							adWebView.getOwnerActivity(), url, 4);
				}
				return true;
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		switch (mode) {
			case 0:
				super.onPageStarted(view, url, favicon);
				if (DisplayUtils.isValidUrl(url)) {
					((BannerView) owner).lastUrl = url;
				}
				if (!BannerView.handleUrl((BannerView) owner, url)) {
					((ProgressBar) activity).setVisibility(View.VISIBLE);
					((BannerView) owner).errorView.setVisibility(View.GONE);
				}
				// Schedule a deferred task for the load timeout
				if (!((BannerView) owner).isDismissed()) {
					AdPrefs prefs = Globals.prefs;
					long timeout = AdPrefs.getInt("rload_t", 30000);
					BannerView b = (BannerView) owner;
					// Removing the token's callbacks first leaves only one pending timeout; with
					// the default 30000 ms the task runs 30 s later unless another page event
					// replaces it.
					b.handler.removeCallbacksAndMessages(b.token);
					b.handler.postAtTime(new ActionTask((BannerView) owner, url, 7),
							((BannerView) owner).token, SystemClock.uptimeMillis() + timeout);
				}
				return;
			default:
				super.onPageStarted(view, url, favicon);
				return;
		}
	}

	@Override
	public final void onPageFinished(WebView view, final String url) {
		switch (mode) {
			case 0:
				super.onPageFinished(view, url);
				// Schedule a deferred task for the timeout after the page finished
				if (!((BannerView) owner).isDismissed()) {
					AdPrefs prefs = Globals.prefs;
					long timeout = AdPrefs.getInt("rred_t", 10000);
					BannerView b = (BannerView) owner;
					b.handler.removeCallbacksAndMessages(b.token);
					b.handler.postAtTime(new ActionTask((BannerView) owner, url, 7),
							((BannerView) owner).token, SystemClock.uptimeMillis() + timeout);
				}
				return;
			default:
				AlertWebDialog adWebView = (AlertWebDialog) owner;
				if (!adWebView.failed &&
						!TextUtils.isEmpty(url) && !UiUtils.isActivityDestroyed((Activity) activity)) {
					adWebView.loaded = true;
					Runnable postExec = adWebView.onLoaded;
					if (postExec != null) {
						postExec.run();
					}
				} else {
					AlertRegistry.shownAlerts.remove(adWebView);
				}
				return;
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
									   String failingUrl) {
		switch (mode) {
			case 0:
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (!TextUtil.isCompact()) {
					((BannerView) owner).errorView.setVisibility(View.VISIBLE);
					((BannerView) owner).hasError = true;
				}
				return;
			default:
				AlertWebDialog adWebView = (AlertWebDialog) owner;
				adWebView.failed = true;
				AlertRegistry.shownAlerts.remove(adWebView);
				if (adWebView.isShowing()) {
					adWebView.dismiss();
				}
				return;
		}
	}
}
