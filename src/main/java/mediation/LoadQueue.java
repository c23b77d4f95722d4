package mediation;

import com.appbrain.mediation.AppBrainBannerAdapter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import adapters.AdapterInfo;

/** asks the banner networks in turn; when none fills, the SDK's own banner is shown */
public final class LoadQueue {
    public static LoadQueue instance;
    // the networks, in the order they are asked
    private static final ArrayList<Object[]> networks = new ArrayList<Object[]>();

    /** adds a network: a name and what makes its adapter */
    public static synchronized void addNetwork(String name, Callable<AppBrainBannerAdapter> factory) {
        networks.add(new Object[]{name, factory});
    }

    /**
     * The key and format are not used; loading starts at the callback's index.
     */
    public void submit(String requestKey, int format, LoadCallback callback) {
        loadFrom(callback.ad, callback.index);
    }

    /**
     * When the index is past the last network, the SDK's own banner loads instead.
     */
    void loadFrom(BannerAd ad, int index) {
        if (index >= networks.size()) {
            ad.listener.startLoad();
            return;
        }
        Object[] network = networks.get(index);
        // Uses a fresh callback that carries this network's index.
        LoadCallback callback = new LoadCallback(index, ad);
        try {
            callback.adapter = ((Callable<AppBrainBannerAdapter>) network[1]).call();
            callback.info = new AdapterInfo((String) network[0]);
            callback.adapter.requestBannerAd(ad.context, ad.requestKey, callback);
        } catch (Exception e) {
            loadFrom(ad, index + 1);
        }
    }
}
