/*
 * Builds and drives the offerwall dialog. createView reads serialized options and a source kind
 * from the arguments, picks a URL, and sets up a WebView with a JavaScript bridge exposed to the
 * page. It then overlays a loading panel with a spinner and text. The page load waits on a lazily
 * computed value: loadWhenReady runs the load callback at once when that value is ready, or starts
 * a LoadTask to run it later. Lifecycle callbacks pause and resume the WebView, finish the bridge
 * impression on hide and turn off JavaScript on destroy.
 */
package app.ads2;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.view.ViewGroup;

import app.imageloader.AppInfo;
import app.imageloader.AsyncJob;
import app.imageloader.CompatLevel4;
import app.imageloader.LazyValue;
import app.imageloader.PlatformCompat;
import app.imageloader.AppBrainPrefs;
import app.imageloader.PrefsInitializer;
import app.imageloader.SaveTask;
import app.imageloader.Scheduler;
import app.imageloader.SettingsEditor;
import codec.Mode;
import codec.ModeBuilder;
import com.appbrain.web.OfferWallBridge;
import m.Kind;
import m.EnvelopeBuilder;
import m.Payload;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public final class OfferwallFragment extends BaseDialog {
    /**
     * Each envelope passed to encodeData is checked against this mode before it is built.
     */
    public static final Mode MODE = new Mode(new ModeBuilder());
    /**
     * The source kinds for which isConsentDialog returns true; the set cannot be modified.
     */
    public static final Set SKIP_TYPES = Collections
            .unmodifiableSet(new HashSet(Arrays.asList(Kind.SKIPPED_INTERSTITIAL,
                    Kind.DIRECT, Kind.USER_COMEBACK_INTERSTITIAL_EVENT,
                    Kind.ACTIVITY_STARTED_INTERSTITIAL_EVENT)));

    public Bundle args;
    public final RequestBuilder pool;
    public String url;
    public Kind sourceType;
    public WebView webView;
    public OfferWallBridge jsInterface;
    public OfferOptions options;
    public final LazyValue loader;
    public LinearLayout container;
    /**
     * Set once the load callback has run on the immediate path in loadWhenReady, which stops that
     * path from running it again.
     */
    public boolean loaded;

    public OfferwallFragment(DialogHost activity) {
        super(activity);

        this.loaded = false;
        this.loader = new LazyValue(new OfferWallJsInterface(this));
        Globals.prefs.getClass();
        Double.parseDouble(PrefsInitializer.getPrefsBlocking(AppBrainPrefs.instance.externalPrefs)
                .getString("log_offerwall_chance", "0.0"));
        int state = AppBrainPrefs.instance.initState;
        this.pool = new RequestBuilder(0);
    }

    public static String encodeData(EnvelopeBuilder request) {
        MODE.validate(request);
        // The envelope is built and serialized, then the bytes are gzip-compressed in memory.
        byte[] bytes = ((Payload) request.build()).toByteArray();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();

        try {
            // close writes the gzip trailer, so it must come before the buffer's bytes are read
            // below.
            GZIPOutputStream gzOutput = new GZIPOutputStream(compressed);
            gzOutput.write(bytes);
            gzOutput.flush();
            gzOutput.close();
        } catch (Exception e) {
        }

        // URL-safe without wrapping or padding, so the value needs no further escaping in a
        // form body.
        return "data=" + Base64.encodeToString(compressed.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Override
    public final View createView(Bundle savedInstanceState, Bundle extras) {
        this.args = savedInstanceState;
        // Without OfferOptions under "intlop", nothing is shown and createView returns null.
        this.options = (OfferOptions) this.args.getSerializable("intlop");
        if (this.options == null) {
            Logger.warn("Can\'t show offerwall without options");
            return null;
        } else {
            // Only the NO_PLAY_STORE source uses the no-Play URL and turns off bridge tracking.
            // Every other kind, including a missing src read as -1, uses the Play URL.
            this.sourceType = Kind.fromValue(this.args.getInt("src", -1));
            Object config = this.sourceType == Kind.NO_PLAY_STORE ? PreferencesEditor.noPlayUrl
                    : PreferencesEditor.playUrl;
            this.url = config.toString();
            AsyncJob.submit(new UrlLoadTask(this, 0));
            this.webView = WebViewHelper.createWebView(this.themedContext);
            // When createWebView yields null, no view is made and the bridge stays unset.
            if (this.webView == null) {
                return null;
            } else {
                this.jsInterface = new OfferWallBridge(getActivity(), true, new OfferWallJsInterface(this),
                        this.options.adKey);
                if (this.sourceType == Kind.NO_PLAY_STORE) {
                    this.jsInterface.setNoTracking();
                }

                WebView webView = this.webView;
                SettingsEditor sdkPrefs = AppBrainPrefs.instance.getSdkPrefs();
                long currentTimeMillis = System.currentTimeMillis();
                long lastClear = sdkPrefs.getLong("last_cache_clear", 0L);
                // Clear the cache when the last clear is more than three days old
                if (lastClear != 0L && currentTimeMillis >= lastClear) {
                    // Example: with lastClear 1,000,000 and now 300,000,000, more than 259,200,000
                    // ms have passed, so the cache is cleared and now is stored. Within three days
                    // the time is reset to lastClear and nothing is written. A zero or future
                    // lastClear stores now without clearing.
                    if (currentTimeMillis > 259200000L + lastClear) {
                        webView.clearCache(true);
                    } else {
                        currentTimeMillis = lastClear;
                    }
                }

                // The value is put into the in-memory map under the prefs lock and the
                // pending-write count is raised. A save is scheduled 100 ms later unless one is
                // already scheduled, so a burst of writes shares one save.
                if (currentTimeMillis != lastClear) {
                    synchronized (sdkPrefs) {
                        sdkPrefs.values.put("last_cache_clear", currentTimeMillis);
                    }
                    sdkPrefs.pendingWrites.incrementAndGet();
                    if (sdkPrefs.saveScheduled.compareAndSet(false, true)) {
                        Scheduler.runDelayed(new SaveTask(sdkPrefs, 1), 100L);
                    }
                }

                WebViewHelper.configureWebView(webView);
                WebSettings webSettings = webView.getSettings();
                webSettings.setSupportZoom(false);
                webSettings.setSavePassword(false);
                webSettings.setSaveFormData(false);
                webSettings.setBlockNetworkImage(false);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setDefaultTextEncodingName("UTF-8");
                // Page scripts reach the bridge under the name adApi.
                this.webView.addJavascriptInterface(this.jsInterface, "adApi");
                this.webView.setWebChromeClient(new WebChromeHandler(this));
                this.webView.setBackgroundColor(0);
                this.webView.setWebViewClient(new PageClient(this));
                this.webView.setVerticalScrollBarEnabled(true);
                this.webView.setHorizontalScrollBarEnabled(false);
                this.container = new LinearLayout(this.themedContext);
                // The first call passes false and runs the load only if the lazy value is already
                // ready. The second call, made after the layout is wrapped, passes true and may
                // start the background load.
                this.loadWhenReady(false);
                LinearLayout container = this.container;
                // dist is 16 dp in pixels and serves as both the corner radius and the padding.
                int dist = DisplayUtils.dpToPx(16.0F);
                GradientDrawable backgroundDrawable = new GradientDrawable();
                // A semi-transparent black panel with alpha 0x88 sits behind the light grey
                // spinner and text.
                backgroundDrawable.setColor(0x88000000);
                backgroundDrawable.setCornerRadius(dist);
                ProgressBar preloader = new ProgressBar(this.themedContext);
                preloader.setIndeterminate(true);
                preloader.setIndeterminateTintList(
                        ColorStateList.valueOf(0xFFCCCCCC));
                TextView description = new TextView(this.themedContext);
                description.setText(LocaleText.get(AppInfo.getInstance().name, 25));
                description.setTextColor(0xFFCCCCCC);
                description.setPadding(0, dist, 0, 0);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                ((CompatLevel4) PlatformCompat.getInstance()).getClass();
                container.setBackground(backgroundDrawable);
                container.setPadding(dist, dist, dist, dist);
                container.addView(preloader, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(description, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The WebView and the loading panel are combined into one layout, which becomes
                // the dialog's view.
                RelativeLayout wrapLayout = LayoutUtils.wrap(this.webView, this.container);
                this.loadWhenReady(true);
                return wrapLayout;
            }
        }
    }

    @Override
    public final String getName() {
        return "offerwall";
    }

    @Override
    public final boolean handleBackPressed() {
        // Back moves through the WebView's history first; returning false lets the host handle
        // back once the history is empty.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onShown() {
        PlatformCompat.getInstance().resumeWebView(this.webView);
    }

    @Override
    public final void onHidden() {
        PlatformCompat.getInstance().pauseWebView(this.webView);

        // The bridge is set only when createView gets past the options and WebView checks.
        if (this.jsInterface != null) {
            this.jsInterface.finishImpression();
        }

    }

    @Override
    public final void onDestroyed() {
        WebSettings settings = this.webView.getSettings();
        // Turning off JavaScript stops the page, and with it the bridge, from running more script
        // after destroy.
        settings.setJavaScriptEnabled(false);
    }

    @Override
    public final boolean isConsentDialog() {
        // The result is true only when the source kind is one of the four in SKIP_TYPES.
        return SKIP_TYPES.contains(this.sourceType);
    }

    /**
     * With startLoading false, this method only runs the callback if the lazy value is ready. With
     * true it starts a LoadTask when the value is not ready, and loaded is then not set here when
     * the callback later runs.
     */
    public final void loadWhenReady(boolean startLoading) {
        if (!this.loaded) {
            UrlLoadTask callback = new UrlLoadTask(this, 1);
            if (this.loader.initialized) {
                callback.run();
                this.loaded = true;
            } else if (startLoading) {
                new LoadTask(this, callback).execute();
            }

        }
    }

}
