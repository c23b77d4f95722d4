/*
 * Turns a loaded Placement into a banner renderer and passes it, or null, to the wrapped
 * ResultCallback. When bit 4 of the batch's bitField0 is clear, it picks one app by weighted
 * random choice among packages that are neither installed nor the sessionId stored by the previous
 * pick. It then chooses a layout index from 0 to 3 and builds an AdViewBuilder. When the bit is
 * set, it loads the batch's HTML into a configured WebView with a script bridge and wraps it in a
 * WebViewHolder. A null placement, no eligible app or no WebView yields null.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdKey;
import app.model.AdBatch;
import m.Record;
import m.RecordBuilder;
import app.imageloader.MarketUtils;
import util.RandomUtil;
import app.imageloader.ResultCallback;
import app.imageloader.UiUtils;

public final class BannerRendererFactory implements ResultCallback {
    public final ResultCallback callback;
    public final Context context;
    public final AdSettings config;

    public BannerRendererFactory(ContextThemeWrapper contextThemeWrapper, AdSettings adSettings, ResultHandler resultHandler) {
        this.callback = resultHandler;
        this.context = contextThemeWrapper;
        this.config = adSettings;
    }

    @Override
    public final void onResult(Object result) {
        Placement placement = (Placement) result;
        AdSizeSelector renderer = null;
        if (placement != null) {
            AdSettings adSettings = this.config;
            AdBatch response = placement.request;
            if ((response.bitField0 & 4) != 4) {
                SessionStore sessionStore = placement.placement;
                ArrayList<Integer> candidates = new ArrayList<>();
                for (int i = 0; i < response.names.size(); i++) {
                    String packageName = response.names.get(i);
                    // Skipping the previous pick means the same package is never chosen twice in a
                    // row.
                    if (!packageName.equals(sessionStore.sessionId)) {
                        List activities = MarketUtils.marketActivities;
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = Logger.getContext().getPackageManager().getPackageInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException ignored) {
                        } catch (Throwable error) {
                            if (MarketUtils.marketLookup != null) {
                                EventReporter telemetry = EventReporter.getInstance();
                                RecordBuilder builder = EventReporter.createRecord(4);
                                String message = String.valueOf(error.getMessage());
                                builder.copyOnWrite();
                                Record record = (Record) builder.instance;
                                message.getClass();
                                record.bitField0 |= 16;
                                record.description_ = message;
                                telemetry.report(builder);
                            }
                        }
                        // A package counts as a candidate when the package manager cannot find it;
                        // a lookup that throws any other error also leaves packageInfo null, so
                        // that package counts too.
                        if (packageInfo == null) {
                            candidates.add(i);
                        }
                    }
                }
                int selected = -1;
                if (!candidates.isEmpty()) {
                    int total = 0;
                    for (Integer candidate : candidates) {
                        total += response.priorities.getInt(candidate);
                    }
                    // Weighted random pick among the packages that are not installed
                    int remaining = RandomUtil.nextInt(total);
                    // With weights 3, 1, 2 the total is 6; a draw of 4 becomes 1, then 0, then -2,
                    // which selects the third candidate, and its name is stored in sessionId for
                    // the next call.
                    for (Integer candidate : candidates) {
                        remaining -= response.priorities.getInt(candidate);
                        if (remaining < 0) {
                            sessionStore.sessionId = response.names.get(candidate);
                            selected = candidate;
                            break;
                        }
                    }
                }
                // When no package is picked, renderer stays null.
                AdItem adSearchItem = selected >= 0 ? new AdItem(response, selected) : null;
                if (adSearchItem != null) {
                    boolean hasLookupKey = !TextUtils.isEmpty(adSearchItem.lookupKey);
                    int[] stepValues = UiFactory.stepValues;
                    int index = adSettings.maxHeight;
                    // binarySearch needs stepValues sorted; maxHeight is kept as the index only
                    // when it is between 0 and 3 and its presence in stepValues matches
                    // hasLookupKey, otherwise a random index is drawn.
                    boolean listed = Arrays.binarySearch(stepValues, index) >= 0;
                    if (index < 0 || index >= 4 || hasLookupKey != listed) {
                        ArrayList<Integer> options = new ArrayList<>();
                        // With a lookup key all four indexes are options; without one, only
                        // indexes absent from stepValues are.
                        for (int i = 0; i < 4; i++) {
                            if (hasLookupKey || Arrays.binarySearch(UiFactory.stepValues, i) < 0) {
                                options.add(i);
                            }
                        }
                        index = options.get(RandomUtil.nextInt(options.size()));
                    }
                    ModeHolder rendererStyle;
                    // Each index maps to a fixed ModeHolder, whose enabled flag decides whether
                    // minHeight or 0 is passed to the builder.
                    if (index == 0) {
                        rendererStyle = new ModeHolder(1, 0);
                    } else if (index == 1) {
                        rendererStyle = new ModeHolder(0, 0);
                    } else if (index == 2) {
                        rendererStyle = new ModeHolder(3, null);
                    } else if (index == 3) {
                        rendererStyle = new ModeHolder(2, 0);
                    } else {
                        throw new IllegalStateException("Invalid index for SingleAppBannerRenderer: " + index);
                    }
                    renderer = new AdViewBuilder(context, index, rendererStyle.enabled ? adSettings.minHeight : 0, rendererStyle, adSettings, adSearchItem);
                }
            } else {
                // createWebView can return null, and then no renderer is produced.
                WebView createWebView = WebViewHelper.createWebView(context);
                if (createWebView != null) {
                    WebViewHelper.configureWebView(createWebView);
                    createWebView.loadData(response.html, "text/html", "UTF-8");
                    // The bridge is exposed to page scripts as "appbrain" and carries a mode 0
                    // AdEventHandler built from the same context and settings.
                    createWebView.addJavascriptInterface(new com.appbrain.web.OfferWallBridge(UiUtils.getActivity(context), false, new AdEventHandler(context, adSettings), adSettings.layoutParams), "appbrain");
                    JsonBuilder jsonBuilder = new JsonBuilder(0);
                    AdKey adKey = adSettings.layoutParams;
                    // Id and tag parameters are added only when the settings have a key, and a
                    // null formatted tag is left out.
                    if (adKey != null) {
                        jsonBuilder.appendParam("id", String.valueOf(adKey.id));
                        String tag = TextUtil.formatTag(adSettings.title);
                        if (tag != null) {
                            jsonBuilder.appendParam("tag", tag);
                        }
                    }
                    renderer = new WebViewHolder(createWebView, response.baseUrl + jsonBuilder.toString() + "&html=1");
                }
            }
        }
        this.callback.onResult(renderer);
    }
}
