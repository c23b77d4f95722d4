/*
 * Handles ad state callbacks and a package install-time lookup, and its untyped source and data
 * fields take their meaning from the constructor that ran. Mode 0 (context plus AdSettings) serves
 * an HTML banner: a load request launches a banner request for the settings' key and marks the ad
 * shown once. Mode 2 (BannerState plus ReportRequest) records each event against the matching
 * AdEntry in the AdManager singleton under its lock, then reports to the banner state's callback.
 * Mode 1 (package name) backs getInstallTime, which caches the first install time in data. The
 * done flag means shown in mode 0 and looked up in mode 1, and in mode 2 it is passed to
 * onAdFinished.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ads.AdState;
import mediation.AdEntry;
import mediation.AdGroup;
import mediation.AdManager;
import mediation.AdResult;
import mediation.AdSlot;
import mediation.AdStatus;
import mediation.BannerState;
import m.Kind;
import m.Record;
import m.RecordBuilder;
import com.google.protobuf.ByteString;
import report.ReportRequest;
import app.imageloader.MarketUtils;
import app.imageloader.UiUtils;

public final class AdEventHandler implements AdStateListener {
    public final Object source;
    public Object data;
    public boolean done;
    public int mode;

    public AdEventHandler(Context context, AdSettings adSettings) {
        this.mode = 0;
        this.source = adSettings;
        this.data = context;
    }

    public AdEventHandler(BannerState bannerState, ReportRequest reportRequest) {
        this.mode = 2;
        this.data = bannerState;
        this.source = reportRequest;
    }

    public AdEventHandler(String packageName) {
        this.mode = 1;
        this.done = false;
        this.source = packageName;
    }

    /**
     * The variant argument is ignored; this builds the same mode 1 handler.
     */
    public AdEventHandler(String packageName, int variant) {
        this(packageName);
    }

    @Override
    public final void onDismissed() {
        // In mode 0 a dismissal changes nothing and is only logged.
        if (this.mode == 0) {
            Logger.log("HTML banner tried to call close()");
        } else {
            AdManager adManager = AdManager.getInstance();
            String id = ((BannerState) this.data).id;
            ByteString payload = ((ReportRequest) this.source).payload;
            // Find, update and store run under the AdManager monitor, so they do not interleave
            // with other code that synchronizes on it; an unknown id is skipped silently.
            synchronized (adManager) {
                AdEntry entry = adManager.find(id);
                if (entry != null) {
                    entry.update(payload, 1);
                    adManager.store(entry);
                }
            }
            ((BannerState) this.data).callback.onAdShown();
        }
    }

    @Override
    public final void onImpression() {
        if (this.mode == 0) {
            complete();
        } else {
            // Read before the selection below changes group.selected, so onAdReady fires only when
            // nothing was selected before this impression.
            int noneSelected = 1;
            if (((BannerState) this.data).group.selected != null) {
                noneSelected = 0;
            }
            AdGroup adGroup = ((BannerState) this.data).group;
            if (adGroup.shown) {
                Logger.log("Interstitial already shown");
            } else {
                AdSlot loadedSlot = null;
                Iterator it = ((ArrayList) adGroup.slots).iterator();
                // Keeps the first LOADED slot and discards every slot after it, leaving earlier
                // slots alone; statuses [FAILED, LOADED, LOADED, FAILED] select index 1 and
                // discard indexes 2 and 3, and with no LOADED slot selected becomes null.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    AdSlot slot = (AdSlot) it.next();
                    if (loadedSlot != null) {
                        slot.discard();
                    } else if (slot.status == AdStatus.LOADED) {
                        loadedSlot = slot;
                    }
                }
                adGroup.selected = loadedSlot;
            }
            AdManager adManager = AdManager.getInstance();
            String id = ((BannerState) this.data).id;
            ByteString payload = ((ReportRequest) this.source).payload;
            synchronized (adManager) {
                AdEntry entry = adManager.find(id);
                if (entry != null) {
                    // State 2 with update code 6 records the impression; onDismissed uses code 1
                    // and startLoad uses code 5 on the same entry.
                    entry.state = 2;
                    entry.update(payload, 6);
                    adManager.store(entry);
                }
            }
            if (noneSelected != 0) {
                ((BannerState) this.data).callback.onAdReady();
            }
        }
    }

    @Override
    public final void startLoad() {
        if (this.mode != 0) {
            AdManager adManager = AdManager.getInstance();
            String id = ((BannerState) this.data).id;
            ByteString payload = ((ReportRequest) this.source).payload;
            synchronized (adManager) {
                AdEntry entry = adManager.find(id);
                if (entry != null) {
                    entry.update(payload, 5);
                    adManager.store(entry);
                }
            }
            return;
        }
        // The mode 0 path builds an AdState from the settings' key and title, launches it as a
        // banner request from the context's activity, and then marks the ad shown.
        AdState adState = new AdState();
        AdSettings settings = (AdSettings) this.source;
        adState.listener = settings.layoutParams;
        adState.setLabel(settings.title);
        PendingRequest clickInfo = new PendingRequest(new AdNetworkHelper(adState), Kind.BANNER);
        TextUtil.launch(UiUtils.getActivity((Context) this.data), clickInfo);
        complete();
    }

    public final void complete() {
        if (this.mode == 0) {
            // The done flag makes onShow run once, however many impressions or loads arrive.
            if (!this.done) {
                this.done = true;
                ((AdSettings) this.source).onShow();
            }
            return;
        }
        // Outside mode 0 the entry is dropped from AdManager and the banner state is cleared
        // before the callback receives the done flag.
        AdManager.getInstance().remove(((BannerState) this.data).id);
        ((BannerState) this.data).clear();
        ((BannerState) this.data).callback.onAdFinished(this.done);
    }

    public final Long getInstallTime() {
        // The lookup runs once; after that, done makes every call return the cached value,
        // including a cached null for a missing package.
        if (!this.done) {
            String packageName = (String) this.source;
            List list = MarketUtils.marketActivities;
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
            this.data = packageInfo == null ? null : Long.valueOf(packageInfo.firstInstallTime);
            this.done = true;
        }
        return (Long) this.data;
    }

    public final void handleFillResult(AdResult adResult) {
        // NO_FILL clears filled, but every result, filled or not, is forwarded to AdManager and
        // the banner state is saved.
        if (adResult == AdResult.NO_FILL) {
            ((BannerState) this.data).filled = false;
        }
        AdManager.getInstance().updateResult(((BannerState) this.data).id, ((ReportRequest) this.source).payload, adResult);
        BannerState.save((BannerState) this.data);
    }
}
