/*
 * A dialog whose view is an empty FrameLayout, kept in container, which reports lifecycle states
 * for the host's ad id to ListenerRegistry. startLoad, which reload also goes through, reports
 * CREATED. A button click reports AD_CLICKED and then closes the host, while a dismissal only
 * closes it.
 */
package app.ads2;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/** an interstitial shown as a dialog with a shadowed button */
public final class NativeAdWrapper extends BaseDialog {
    // the host the dialog reports its listener id from
    public final DialogHost adId;
    public LayerDrawable layers;
    public View container;

    public NativeAdWrapper(DialogHost host) {
        super(host);
        // The same host that was passed to super, kept so that the static helpers can read its ad
        // id.
        adId = host;
    }

    @Override
    public View createView(Bundle arguments, Bundle saved) {
        container = new FrameLayout(themedContext);
        return container;
    }

    @Override
    public String getName() {
        return "native";
    }

    public void startLoad() {
        ListenerRegistry.update(BaseDialog.getAid(adId), AdLifecycleState.CREATED);
    }

    public void reload() {
        startLoad();
    }

    public static void onButtonClicked(NativeAdWrapper wrapper) {
        // The click is reported first, and only then is the host closed.
        ListenerRegistry.update(BaseDialog.getAid(wrapper.adId), AdLifecycleState.AD_CLICKED);
        wrapper.host.close();
    }

    public static void handleDismissed(NativeAdWrapper wrapper) {
        // Unlike a click, a dismissal sends nothing to the registry.
        wrapper.host.close();
    }
}
