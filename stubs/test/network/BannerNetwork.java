/*
 * Stand-in for another ad network that mediation asks for a banner: it answers "no fill" unless
 * it was made to fill, and then shows a plain view of its own.
 */
package network;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ads.AdCallback;
import com.appbrain.mediation.AppBrainBannerAdapter;

public final class BannerNetwork implements AppBrainBannerAdapter {
    public final boolean fills;
    // how many banners it was asked for, over all its instances
    public static int requests;
    private View view;

    public BannerNetwork(boolean fills) {
        this.fills = fills;
    }

    @Override
    public void requestBannerAd(Context context, String serverParameters, AdCallback callback) {
        requests++;
        if (fills) {
            TextView banner = new TextView(context);
            banner.setText("Stand-in network banner");
            view = banner;
        }
        callback.onComplete(fills);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
