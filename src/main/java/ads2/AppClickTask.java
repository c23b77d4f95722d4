/*
 * Handles one app clicked on an offer wall: the click goes to the shared event tracker, then the
 * app's Play Store details page opens from the bridge's activity.
 */
package ads2;

import com.appbrain.web.OfferWallBridge;

import app.ads2.DisplayUtils;
import app.ads2.EventTrackerHolder;

/** an app was clicked on the offer wall: the click is tracked and the app's store page opens */
public final class AppClickTask implements Runnable {
    public final OfferWallBridge bridge;
    public final String packageName;
    public final String offerTypeString;
    public final String offerTypeName;
    public final String developerName;
    public final int appVersion;

    public AppClickTask(OfferWallBridge bridge, String packageName, String offerTypeString, String offerTypeName,
            String developerName, int appVersion) {
        this.bridge = bridge;
        this.packageName = packageName;
        this.offerTypeString = offerTypeString;
        this.offerTypeName = offerTypeName;
        this.developerName = developerName;
        this.appVersion = appVersion;
    }

    @Override
    public void run() {
        // String.valueOf turns a null offer type or name into the text "null", so the tracker
        // never gets null for those two.
        EventTrackerHolder.tracker.recordState(packageName, String.valueOf(offerTypeString),
                String.valueOf(offerTypeName));
        // A market address is not http, so DisplayUtils.handleUrl always tries to start a VIEW
        // intent for it; the boolean it returns is ignored.
        DisplayUtils.handleUrl(OfferWallBridge.getActivity(bridge), "market://details?id=" + packageName, null);
    }
}
