package mediation;

import android.content.Context;

import ads.internal.AdCallbackHub;
import app.ads.AdKey;
import app.ads2.UsbSerialTask;

/** a mediated banner request: the networks are tried in turn, and the listener gets the result */
public final class BannerAd {
    // banners asked for so far
    public static int count;

    public final Context context;
    public final AdKey key;
    public final String id;
    public final String requestKey;
    public final AdCallbackHub listener;
    // the network adapter that filled, wrapped
    public UsbSerialTask holder;
    public boolean destroyed;

    public BannerAd(Context context, AdKey key, String id, AdCallbackHub listener) {
        // Counts every construction, including requests later disposed. Nothing here lowers it.
        count++;
        this.context = context;
        this.key = key;
        this.id = id;
        // requestKey always equals id.
        this.requestKey = id;
        this.listener = listener;
    }

    public void dispose() {
        // Clearing holder makes a second dispose do nothing.
        if (holder != null) {
            holder.release();
            holder = null;
        }
    }
}
