/*
 * Receives one network's banner result for a BannerAd: a fill reports the load, keeps the adapter
 * in the ad's holder and shows its view, while no fill asks LoadQueue for the network at the next
 * index.
 */
package mediation;

import com.appbrain.mediation.AppBrainBannerAdapter;

import adapters.AdapterInfo;
import app.ads.AdCallback;
import app.ads2.UsbSerialTask;

/** hears one network's banner: a fill is shown, a failure moves on to the next network */
public final class LoadCallback implements AdCallback {
    public final int index;
    public final BannerAd ad;
    AppBrainBannerAdapter adapter;
    AdapterInfo info;

    public LoadCallback(int index, BannerAd ad) {
        this.index = index;
        this.ad = ad;
    }

    @Override
    public void onComplete(boolean filled) {
        // Results arriving after the ad is destroyed are dropped, so no view reaches a torn-down
        // ad.
        if (ad.destroyed) {
            return;
        }
        if (filled) {
            AdManager.getInstance().onLoaded(ad.id);
            ad.holder = new UsbSerialTask(adapter, info, 2);
            ad.listener.showView(adapter.getView());
        } else {
            LoadQueue.instance.loadFrom(ad, index + 1);
        }
    }

    @Override
    public void onDismiss() {
        AdManager.getInstance().onClick(ad.id);
        ad.listener.onDismissed();
    }
}
