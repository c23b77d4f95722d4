/*
 * Builds ad layouts, decides whether an ad offer may show, and logs events, with behaviour chosen
 * by the integer mode set at construction. createLayout picks one of three layouts (mode 1, mode
 * 2, or any other mode). Each layout styles a call-to-action button and a matching overlay text
 * view with one of the static styling helpers, then hands both to UiFactory.wrapLayout. get
 * returns a lazily created instance id in mode 6 and a Play Store installer lookup otherwise.
 * logEvent sends a short named event record only in mode 0. shouldShowOffer and recordOffer check
 * a stored timestamp, a minimum interval and a probability, taken from an AdLocation that
 * buildPolicy creates from AdPrefs.
 */
package app.ads2;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.view.ViewGroup;

import app.imageloader.AdCallback;
import app.imageloader.PlatformCompat;
import app.imageloader.AppBrainPrefs;
import app.imageloader.AsyncJob;
import app.imageloader.AutoSizeTextView;
import app.imageloader.InstallerLookup;
import app.imageloader.MarketUtils;
import app.imageloader.PrefsEditor;
import app.imageloader.SettingsEditor;
import drawable.BackgroundDrawable;
import m.AdLocation;
import model.AdLocationBuilder;
import m.Record;
import m.RecordBuilder;

import java.security.SecureRandom;

public final class AdController implements LayoutFactory, AdCallback {

    public static AdController instance;

    /**
     * Selects the behaviour of createLayout, get and logEvent; 0 is the only mode in which
     * logEvent sends anything, and 6 the only one in which get returns an instance id.
     */
    public int mode = 0;

    public AdController() {

    }

    /**
     * Synchronized, so two calls on this instance cannot both pass the interval check before
     * either stores its timestamp. When shouldShowOffer allows the offer, last_intload_time gets
     * the caller's nowMillis and last_offer_time gets the current clock, so the next interval is
     * measured from now. Returns the same decision.
     */
    public synchronized boolean recordOffer(AdLocation location, long nowMillis) {
        boolean result = shouldShowOffer("last_offer_time", location);
        if (result) {
            SettingsEditor prefs = AppBrainPrefs.instance.getSdkPrefs();
            PrefsEditor editor = new PrefsEditor(prefs);
            editor.putLong("last_intload_time", nowMillis);
            editor.putLong("last_offer_time", System.currentTimeMillis());
            AppBrainPrefs.applyEdits(editor);
        }
        return result;
    }

    /**
     * Sets the mode as given, without the remapping done by initMode; SessionTimer creates
     * controllers this way with modes 0 and 5.
     */
    public AdController(int mode) {setMode(mode);}
    public AdController(int mode, int flag) {initMode(mode, flag);}

    /**
     * Modes 1, 2, 3, 4, 11 and 12 are kept as given; any other value is replaced by 1.
     */
    private void initMode(int newMode, int flag) {
        mode = newMode;
        switch(newMode) {
            case 1:
                setMode(1);
                break;
            case 2:
                setMode(2);
                break;
            case 3:
                setMode(3);
                break;
            case 4:
                setMode(4);
                break;
            case 11:
                setMode(11);
                break;
            case 12:
                setMode(12);
                break;
            default:
                setMode(1);
                break;
        }
    }

    private void setMode(int newMode) {
        mode = newMode;
    }

    /**
     * Styles the mode 2 button: background with a 2-unit corner radius and zero border width,
     * shared styling from UiFactory, text at 13 times the density, and padding of 4 across by 8
     * down. It is called on both the visible button and its overlay so the two look the same.
     */
    public static void styleButton(TextView view, AlertButton dialogButton, DensityScale scale) {
        ViewSize sizes = dialogButton.size;
        int borderRadius = scale.toPixels(2.0f);

        BackgroundDrawable backgroundDrawable = Logger.createBackground(sizes.fillColor, sizes.borderColor, sizes.shadowColor, borderRadius, 0.0f);
        PlatformCompat.getInstance();
        view.setBackground(backgroundDrawable);
        UiFactory.styleButton(view, dialogButton);
        float textSize = 13.0f * scale.density;
        view.setTextSize(textSize);
        int horizontalPadding = scale.toPixels(4.0f);
        int verticalPadding = scale.toPixels(8.0f);
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public RelativeLayout createLayout(Context context, AlertButton alertButton) {
        DensityScale scale;
        Drawable backgroundDrawable;

        // Only modes 1 and 2 have their own layout; every other mode, including 0, 3, 4 and 11,
        // gets the default layout.
        switch (this.mode) {
            case 1:{
                // Mode 1 is a horizontal row scaled against a 320 by 50 reference: title on the
                // left, shadowed button on the right, over a vertical gradient with an arrow shape
                // drawn on top.
                scale = alertButton.getScale(320, 50);
                int outerPadding = scale.toPixels(4.0f);
                int buttonPadding = scale.toPixels(10.0f);
                int offsetX = alertButton.width / 2;
                int iconSize = scale.toPixels(16.0f);
                // The arrow ends two icon widths right of the horizontal centre; e.g. width 640
                // and iconSize 32 give 64 + 320 = 384.
                int arrowEnd = iconSize * 2 + offsetX;
                TextView titleView = new AutoSizeTextView(context);
                titleView.setMaxLines(2);
                titleView.setText(alertButton.title);
                titleView.setTextSize(scale.density * 13.0f);
                titleView.setTextColor(alertButton.size.textColor);
                titleView.setTypeface(Typeface.SERIF);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                // With the button's weight of 1, the title takes two thirds of the width left
                // after margins and the button takes one third.
                linearParams.weight = 2.0f;
                linearParams.leftMargin = buttonPadding + iconSize;
                linearParams.rightMargin = outerPadding;
                AutoSizeTextView textView = new AutoSizeTextView(context);
                TextView overlay = new TextView(context);
                styleShadowButton(textView, alertButton, scale, outerPadding);
                styleShadowButton(overlay, alertButton, scale, outerPadding);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.weight = 1.0f;
                textParams.gravity = Gravity.CENTER_VERTICAL;
                // Reuses the title's left margin, so the button is inset from the right edge by
                // the same amount as the title is from the left.
                textParams.rightMargin = linearParams.leftMargin;

                ArrowDrawable2 arrow = new ArrowDrawable2(alertButton, iconSize, buttonPadding, arrowEnd, offsetX);
                backgroundDrawable = new LayerDrawable(new Drawable[]{new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{alertButton.size.startColor, alertButton.size.endColor}), arrow});
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                PlatformCompat.getInstance();
                layout.setBackground(backgroundDrawable);
                // Only vertical padding is set; horizontal spacing comes from the child margins.
                layout.setPadding(0, outerPadding, 0, outerPadding);

                layout.addView(titleView, linearParams);
                layout.addView(textView, textParams);
                // textView is laid out in the row, while overlay is only passed to wrapLayout
                // and never added here.
                RelativeLayout wrapped = UiFactory.wrapLayout(layout, textView, overlay);
                return wrapped;
            }
            case 2:{
                // Mode 2 is a vertical stack scaled against a 100 by 200 reference: centred text
                // above a full-width button, with an arrow drawn over the gradient.
                scale = alertButton.getScale(100, 200);
                int padding = scale.toPixels(4);
                TextView textView = new AutoSizeTextView(context);
                textView.setText(alertButton.title);
                int textSize = DisplayUtils.dpToPx(90);
                // Allows 4 lines when the ad is taller than 90 dp, and 5 lines otherwise.
                textView.setMaxLines(alertButton.height > textSize ? 4 : 5);
                textView.setTypeface(Typeface.SANS_SERIF);
                textView.setTextSize(16.0f * scale.density);
                textView.setTextColor(alertButton.size.textColor);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.leftMargin = padding;
                textParams.rightMargin = padding;
                // Keeps a 20-unit gap between the text and the button below it.
                textParams.bottomMargin = scale.toPixels(20);

                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.gravity = Gravity.CENTER;
                buttonParams.leftMargin = padding;
                buttonParams.rightMargin = padding;

                AutoSizeTextView button = new AutoSizeTextView(context);
                TextView overlay = new TextView(context);
                styleButton(button, alertButton, scale);
                styleButton(overlay, alertButton, scale);
                // Only the overlay is capped at three lines; the visible button keeps the line
                // limit it had after styling.
                overlay.setMaxLines(3);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);

                backgroundDrawable = new LayerDrawable(new Drawable[]{new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{alertButton.size.startColor, alertButton.size.endColor}),
                        new ArrowDrawable(alertButton.size, scale.toPixels(40), scale.toPixels(40), alertButton.height / 2, -scale.toPixels(7), alertButton.height, scale.toPixels(33))});
                PlatformCompat.getInstance();
                linearLayout.setBackground(backgroundDrawable);

                linearLayout.addView(textView, textParams);
                linearLayout.addView(button, buttonParams);
                return UiFactory.wrapLayout(linearLayout, button, overlay);
            }
            default:{
                // Default layout: a vertical, centred stack over a zigzag background, holding a
                // one-line title and a compact button.
                scale = alertButton.getScale(320, 50);
                int placeholderWidth = scale.toPixels(2.0f);
                int buttonWidth = scale.toPixels(4.0f);
                // Centres an 80-unit content block vertically: margin = (height - 80 units) / 2,
                // raised to at least 4 units. E.g. with 80 units = 120 px, a height of 200 gives
                // 40, while a height of 100 gives -10, which becomes the 4-unit minimum.
                int actualMargin = (alertButton.height - scale.toPixels(80.0f)) / 2;
                if (actualMargin <= buttonWidth) {
                    actualMargin = buttonWidth;
                }

                TextView textView = new AutoSizeTextView(context);
                textView.setMaxLines(1);
                textView.setText(alertButton.title);
                textView.setTextSize(scale.density * 13.0f);
                textView.setTextColor(alertButton.size.textColor);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = placeholderWidth;

                AutoSizeTextView button = new AutoSizeTextView(context);
                TextView overlay = new TextView(context);
                styleCompactButton(button, alertButton, scale);
                styleCompactButton(overlay, alertButton, scale);
                // Zero height with weight 1 lets the button take all the vertical space left after
                // the title.
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                buttonParams.weight = 1.0f;
                buttonParams.gravity = Gravity.CENTER_HORIZONTAL;

                // Darken the start color when both gradient colors are equal
                int startColor = alertButton.size.startColor;
                int endColor = alertButton.size.endColor;
                // Red, green and blue are each scaled by 0.95 within their own byte mask and alpha
                // is kept; e.g. 0xFF808080 becomes 0xFF797979. Colors that already differ are used
                // unchanged.
                int darkerEndColor = endColor == startColor
                        ? (int) ((startColor & 255) * 0.95) & 255 | (-16777216 & startColor
                        | (int) ((16711680 & startColor) * 0.95) & 16711680 | 65280 & (int) ((65280 & startColor) * 0.95)) : endColor;

                ZigzagDrawable zigzagDrawable = new ZigzagDrawable(startColor, darkerEndColor, alertButton, scale);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                PlatformCompat.getInstance();
                linearLayout.setBackground(zigzagDrawable);
                // Horizontal padding is the 4-unit minimum, and vertical padding is the centring
                // margin computed above.
                linearLayout.setPadding(buttonWidth, actualMargin, buttonWidth, actualMargin);
                linearLayout.addView(textView, layoutParams);
                linearLayout.addView(button, buttonParams);
                return UiFactory.wrapLayout(linearLayout, button, overlay);
            }
        }
    }

    /**
     * Styles the mode 1 button with a soft drop shadow. The background is a blurred shadow layer
     * under the bordered fill, inset by the shadow radius on every side so the blur has room to
     * draw. The padding therefore adds that radius to the caller's margin; e.g. radius 8 and
     * margin 8 give 16 on each side.
     */
    public static void styleShadowButton(TextView view, AlertButton dialogButton, DensityScale scale, int margin) {
        float borderWidth = scale.toScaledFloat(0.5f);
        int shadowRadius = scale.toPixels(4);
        int paddingTotal = shadowRadius + margin;

        ViewSize colors = dialogButton.size;
        BackgroundDrawable mainBackground = Logger.createBackground(
                colors.fillColor,
                colors.borderColor,
                colors.shadowColor,
                scale.toPixels(1.4f),
                borderWidth
        );

        ShapeDrawable shadowShape = new PaintDrawable();
        // An OUTER blur paints only outside the shape's edge, so the shadow shows around the fill
        // and not under it.
        shadowShape.getPaint().setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.OUTER));
        // Integer.MIN_VALUE read as an ARGB color is 0x80000000, which is black at half opacity.
        shadowShape.getPaint().setColor(Integer.MIN_VALUE);

        Drawable[] layers = {shadowShape, mainBackground};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, shadowRadius);

        PlatformCompat.getInstance();
        view.setBackground(insetDrawable);

        UiFactory.styleButton(view, dialogButton);

        float textSize = 13.0f * scale.density;
        view.setTextSize(textSize);

        view.setPadding(paddingTotal, paddingTotal, paddingTotal, paddingTotal);

        // Keeps the button at least 40 units tall, whatever the text size.
        int minHeight = scale.toPixels(40);
        view.setMinHeight(minHeight);
    }

    @Override
    public Object get() {
        // Mode 6 returns a stored instance id. Every other mode returns the installer lookup for
        // the Play Store package, or the boxed integer -1 when no Play Store activity is found.
        switch (mode){
            case 6:{
                SettingsEditor prefs = AppBrainPrefs.instance.getSdkPrefs();
                String instanceId = prefs.getString("prefixed_instance_id_key", null);

                // No id is stored yet, so one is created and handed to a background LaunchTask;
                // the new id is returned without waiting for that task.
                if (instanceId == null) {
                    // Nine random bytes encode to exactly 12 Base64 characters with no padding,
                    // and the flags make the output URL-safe without padding or line breaks.
                    byte[] randomBytes = new byte[9];
                    new SecureRandom().nextBytes(randomBytes);
                    String base64Id = Base64.encodeToString(randomBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    // The "2:" prefix plus 12 encoded characters makes each new id 14 characters
                    // long.
                    instanceId = "2:" + base64Id;

                    AsyncJob.submit(new LaunchTask(instanceId, 1));
                }

                return instanceId;
            }
            default:{
                if(MarketUtils.getPlayStoreActivity(0L) != null) {
                    return InstallerLookup.lookup("com.android.vending");
                };
                return -1;
            }
        }
    }

    /**
     * Refuses when the provider is unavailable or text is unsupported; a null policy allows the
     * offer with no further checks. Otherwise the time stored under key must be at least
     * intervalMillis old, and then a random draw must fall below probability. E.g. an interval of
     * 60000 with the last offer 30000 ms ago returns false, while probability 1.0 always passes
     * the draw because Math.random() is below 1.
     */
    public static boolean shouldShowOffer(String key, AdLocation preloadOffer) {
        if (!ProviderCheck.instance.isAvailable() || !TextUtil.isSupported()) {
            return false;
        }

        if (preloadOffer == null) {
            return true;
        }

        SettingsEditor prefs = AppBrainPrefs.instance.getSdkPrefs();
        long lastTimestamp = prefs.getLong(key, 0L);
        long now = System.currentTimeMillis();

        // A stored time in the future, e.g. after the clock was set back, is reset to 0 and the
        // interval check is skipped for this call. Without the reset, the elapsed time would stay
        // negative and block offers until the clock caught up.
        if (lastTimestamp > now) {
            PrefsEditor editor = new PrefsEditor(prefs);
            editor.putLong(key, 0L);
            AppBrainPrefs.applyEdits(editor);
        } else {
            long timeSinceLast = now - lastTimestamp;
            if (timeSinceLast < preloadOffer.intervalMillis) {
                return false;
            }
        }

        // Probability 0 never passes, and 0.25 passes about one call in four.
        if (Math.random() < preloadOffer.probability) {
            return true;
        }

        return false;
    }

    /**
     * Builds an offer policy from AdPrefs. The interval is stored in seconds, defaults to policy,
     * and is converted to milliseconds (e.g. 30 becomes 30000). The probability defaults to 1.0,
     * so when that key is unset only the interval limits offers.
     */
    public static AdLocation buildPolicy(int policy, String intervalKey, String probabilityKey) {
        // Multiplying by 1000L widens the value to long first, so large second counts do not
        // overflow int.
        long intervalMillis = AdPrefs.getInt(intervalKey, policy) * 1000L;
        double probability = AdPrefs.getDouble(probabilityKey, 1.0D);
        AdLocationBuilder builder = (AdLocationBuilder) AdLocation.DEFAULT_INSTANCE.toBuilder();
        // copyOnWrite runs before each write to builder.instance, and setting bits 1 and 2 in
        // bitField0 records intervalMillis and probability as set.
        builder.copyOnWrite();
        AdLocation location = (AdLocation) builder.instance;
        location.bitField0 |= 1;
        location.intervalMillis = intervalMillis;
        builder.copyOnWrite();
        location = (AdLocation) builder.instance;
        location.bitField0 |= 2;
        location.probability = probability;
        return (AdLocation) builder.build();
    }

    /**
     * Styles the default layout's button: 1-unit corners, a 0.5-unit border, text at 12 times the
     * density, padding of 8 across by 4 down, and a 96-unit minimum width so short labels still
     * give a wide button.
     */
    public static void styleCompactButton(TextView view, AlertButton alertButton, DensityScale scale) {
        ViewSize sizeConfig = alertButton.size;
        int cornerRadius = scale.toPixels(1.0f);
        float borderWidth = scale.toScaledFloat(0.5f);

        BackgroundDrawable buttonBackground = Logger.createBackground(
                sizeConfig.fillColor,
                sizeConfig.borderColor,
                sizeConfig.shadowColor,
                cornerRadius,
                borderWidth
        );
        PlatformCompat.getInstance();
        view.setBackground(buttonBackground);
        UiFactory.styleButton(view, alertButton);
        view.setTextSize(12.0f * scale.density);
        int horizontalPadding = scale.toPixels(8);
        int verticalPadding = scale.toPixels(4);
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        int minWidth = scale.toPixels(96);
        view.setMinWidth(minWidth);
    }

    /**
     * Only mode 0 sends anything; other modes drop the event, including the mode 5 controller
     * created by SessionTimer.reportThreshold. In mode 0, event must be non-null because its
     * length is read.
     */
    public void logEvent(String event) {
        switch (mode){
            case 0:{
                if (!ProviderCheck.instance.isAvailable()) {
                    return;
                } else {
                    // A nonzero convoff setting turns event logging off.
                    if (AdPrefs.getInt("convoff", 0) != 0) {
                        return;
                    } else {
                        // Names longer than 20 characters are cut to their first 20; e.g.
                        // active_1h, at 9 characters, is sent unchanged.
                        if (event.length() > 20) {
                            event = event.substring(0, 20);
                        }

                        // The record holds the current time, the name and a count of 1, with bit 4
                        // set for the timestamp and bit 2 for the count.
                        RecordBuilder builder = (RecordBuilder) Record.DEFAULT_INSTANCE.toBuilder();
                        long now = System.currentTimeMillis();
                        builder.copyOnWrite();
                        Record record = (Record) builder.instance;
                        record.bitField0 |= 4;
                        record.timestamp_ = now;
                        builder.setName(event);
                        builder.copyOnWrite();
                        record = (Record) builder.instance;
                        record.bitField0 |= 2;
                        record.count_ = 1;
                        Record log = (Record) builder.build();
                        EventReporter recorder = EventReporter.getInstance();
                        SendRecordTask task = new SendRecordTask(recorder, log, 10000L, 0);
                        recorder.executor.execute(task);
                    }
                }
            }
            default:{

            }
        }


    }
}
