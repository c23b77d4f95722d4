/*
 * Handles a click on a banner. Each click builds a fresh AdState keyed by the ad and labelled with
 * the owner's configured title, then wraps it in a banner PendingRequest that carries this slot's
 * position. It launches the request from the activity behind the owner's context and then calls
 * the config's onShow.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;

import app.ads.AdKey;
import app.ads.AdState;
import app.imageloader.UiUtils;
import m.Kind;

public final class AdClickListener implements View.OnClickListener
{
    public final BannerFactory owner;
    public final AdKey ad;
    public final int position;

    public AdClickListener(BannerFactory owner, AdKey ad, int position) {
        this.owner = owner;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        AdState state = new AdState();
        state.listener = ad;
        state.setLabel(owner.config.title);
        AdNetworkHelper helper = new AdNetworkHelper(state);
        PendingRequest request = new PendingRequest(helper, Kind.BANNER);
        request.requestId = position;
        request.done = true;
        Activity activity = UiUtils.getActivity(owner.context);
        TextUtil.launch(activity, request);
        owner.config.onShow();
    }
}
