/*
 * Handles clicks for three kinds of ad UI, selected by kind. Kind 0 reveals or re-expands a text
 * label. Kind 1 opens an ad's click target and reports the click. Any other kind applies an alert
 * Config and opens its label. The constructors store an untyped target and payload that onClick
 * casts without checks, so their types must match the kind or the click throws ClassCastException.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import ads.internal.AdCallbackHub;
import app.animation.WidthAnimation;
import app.imageloader.UiUtils;
import m.Config;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; 0 and 1 are explicit, and every other value falls through to the
     * Config branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Builds the kind-1 listener that AdViewBuilder.createAd creates, pairing the builder with the
     * click data string it assembled.
     */
    public ActionClickListener(AdViewBuilder adViewBuilder, String clickData) {
        this.kind = 1;
        this.target = adViewBuilder;
        this.payload = clickData;
    }

    public ActionClickListener(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int ordinal;
        switch (this.kind) {
            case 0:
                TextView textView = (TextView) this.payload;
                // A hidden label is shown through the hub, otherwise it is
                // re-expanded.
                if (textView.getVisibility() == View.GONE) {
                    ((AdCallbackHub) this.target).showView(textView);
                } else {
                    Animation animation = textView.getAnimation();
                    // Skips restarting while an expand animation is still running, so repeated
                    // taps don't restart it midway.
                    if (animation == null || animation.hasEnded()) {
                        // A measure spec of 0 is UNSPECIFIED, so the label reports its full
                        // natural width, which becomes the animation's target width.
                        textView.measure(0, 0);
                        WidthAnimation widthAnimation = new WidthAnimation(textView, textView.getMeasuredWidth(), 1);
                        textView.setVisibility(View.VISIBLE);
                        widthAnimation.setDuration(200L);
                        textView.startAnimation(widthAnimation);
                    }
                }
                return;
            case 1:
                AdViewBuilder adViewBuilder = (AdViewBuilder) this.target;
                Activity hostActivity = UiUtils.getActivity(adViewBuilder.context);
                AdItem adItem = adViewBuilder.adInfo;
                String name = adItem.name;
                boolean enabled = adItem.enabled;
                String trackingUrl = adItem.trackingUrl;
                int priority = adItem.priority;
                String clickData = (String) this.payload;
                DisplayUtils.openClick(hostActivity, adItem.clickUrl, new ClickInfo(enabled, name, clickData, trackingUrl, priority));
                // Only enabled items are recorded by the event tracker; the click target is opened
                // either way.
                if (enabled) {
                    EventTrackerHolder.tracker.recordState(name, clickData, trackingUrl);
                }
                // The request settings are notified after every click, whether or not tracking
                // ran.
                adViewBuilder.request.onShow();
                return;
            default:
                Config config = (Config) this.payload;
                Logger.applyConfig(config, true);
                Activity activity = (Activity) this.target;
                String label = config.label;
                int mode = config.mode;
                // Maps config mode to the value passed to openUrl: 0 gives 1, 1 gives 2, 3 gives
                // 3, 4 gives 4, and anything else (for example 2) gives 0, which the next check
                // turns into 1.
                if (mode != 0) {
                    ordinal = 2;
                    if (mode != 1) {
                        ordinal = 3;
                        if (mode != 3) {
                            ordinal = mode != 4 ? 0 : 4;
                        }
                    }
                } else {
                    ordinal = 1;
                }
                if (ordinal == 0) {
                    ordinal = 1;
                }
                Logger.openUrl(activity, label, ordinal);
                return;
        }
    }
}
