/*
 * Bridges offerwall callbacks to its OfferwallFragment host. Impressions go to ListenerRegistry as
 * AD_CLICKED, dismissal closes the fragment's own host, and a load request only logs a warning.
 * get() fills a Summary message from the fragment's configuration, arguments and options, then
 * returns the fragment URL with the encoded payload appended as a query.
 */
package app.ads2;

import app.ads.AdKey;
import app.imageloader.AdCallback;
import m.Kind;
import m.Summary;
import m.SummaryBuilder;

import android.text.TextUtils;

public final class OfferWallJsInterface implements AdCallback, AdStateListener {
    public final OfferwallFragment host;

    public OfferWallJsInterface(OfferwallFragment offerwallFragment) {
        this.host = offerwallFragment;
    }

    @Override
    public final void startLoad() {
        Logger.warn("AdJavaScriptInterface.showOfferWall() called from offerwall");
    }

    @Override
    public final void onImpression() {
        ListenerRegistry.update(BaseDialog.getAid(this.host.host), AdLifecycleState.AD_CLICKED);
    }

    @Override
    public final void onDismissed() {
        this.host.host.close();
    }

    @Override
    public final Object get() {
        SummaryBuilder builder = Summary.newBuilder();
        OfferwallFragment offerwallFragment = this.host;
        int orientation = offerwallFragment.themedContext.getResources().getConfiguration().orientation;
        // Each write to builder.instance comes after copyOnWrite, and each field written also sets
        // its bit in bitField0 to mark it present.
        builder.copyOnWrite();
        Summary summary = (Summary) builder.instance;
        summary.bitField0 |= 32;
        summary.orientation_ = orientation;
        Kind sourceType = offerwallFragment.sourceType;
        builder.copyOnWrite();
        summary = (Summary) builder.instance;
        // getClass() throws NullPointerException when sourceType is null, before the source field
        // is written.
        sourceType.getClass();
        summary.bitField0 |= 2;
        summary.source_ = sourceType.number;
        // Optional values: bt is recorded only when it is not -1, bo only when its key exists, and
        // the ad id only when there is an ad key.
        int bt = offerwallFragment.args.getInt("bt", -1);
        if (bt != -1) {
            builder.copyOnWrite();
            summary = (Summary) builder.instance;
            summary.bitField0 |= 4;
            summary.total_ = bt;
        }
        if (offerwallFragment.args.containsKey("bo")) {
            boolean bo = offerwallFragment.args.getBoolean("bo");
            builder.copyOnWrite();
            summary = (Summary) builder.instance;
            summary.bitField0 |= 8;
            summary.ready_ = bo;
        }
        AdKey adKey = offerwallFragment.options.adKey;
        if (adKey != null) {
            builder.copyOnWrite();
            summary = (Summary) builder.instance;
            summary.bitField0 |= 64;
            summary.adId_ = adKey.id;
        }
        String query = offerwallFragment.host.isStandalone() ? "full" : "frag";
        String extraParams = offerwallFragment.options.extraParams;
        // Extra params go first, so extras "x=1" in a standalone host give "x=1&full".
        if (!TextUtils.isEmpty(extraParams)) {
            query = extraParams + "&" + query;
        }
        builder.setParams(query);
        // A URL that already contains '?' gets '&' before the encoded payload; otherwise it gets
        // '?'.
        return offerwallFragment.url + (offerwallFragment.url.contains("?") ? "&" : "?")
                + OfferwallFragment.encodeData(offerwallFragment.pool.buildPayload(builder.build(), "ow",
                        offerwallFragment.pool.settings.createParams(true, offerwallFragment.pool.extensions)));
    }
}
