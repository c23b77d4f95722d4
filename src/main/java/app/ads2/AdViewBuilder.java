/*
 * Builds the view for one ad item at a given available size and wraps it, with its click data, in
 * a UsbSerialTask. createAd first classifies the size: one category uses an empty style and button
 * type 7, one returns null, and the rest use this builder's own width and style. It then assembles
 * click data from the item category and a parameter string. When the host accepts size suffixes,
 * it rewrites the image URL to request a size. Finally it picks one of five layouts by the style's
 * kind. The ActionClickListener created here reads context, adInfo and request back from this
 * builder when clicked.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.Gravity;

import ads.internal.AdCallbackHub;
import app.ads.AdEnums;
import app.ads.AdKey;
import drawable.BackgroundDrawable;
import app.imageloader.PlatformCompat;
import app.imageloader.AutoSizeTextView;
import app.imageloader.ImageHosts;
import app.imageloader.ImageLoader;
import app.view.ViewCallback;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

public final class AdViewBuilder extends AdSizeSelector {
    public final Context context;
    public final int width;
    /**
     * Indexes UiFactory.themes to choose layout colors, and is also added into the bt parameter.
     */
    public final int index;
    /**
     * Style used for every size category except the two special ones; createAd casts the chosen
     * style to ModeHolder.
     */
    public final FlagHolder adSource;
    public final AdSettings request;
    public final AdItem adInfo;

    public AdViewBuilder(Context context, int width, int index, ModeHolder modeHolder, AdSettings adSettings, AdItem adItem) {
        this.context = context;
        this.width = width;
        this.index = index;
        this.adSource = modeHolder;
        this.request = adSettings;
        this.adInfo = adItem;
    }

    @Override
    public final UsbSerialTask createAd(int availableWidth, int availableHeight) {
        // The category goes through EnumIndexMap.ordinalMap, so only the values 2 and 3 get
        // special handling; anything else, including an unmapped 0, takes the default branch.
        int sizeCategory = sizeCategory(availableWidth, availableHeight);
        int buttonType;
        FlagHolder style;
        switch (EnumIndexMap.ordinalMap[AdEnums.toIndex(sizeCategory)]) {
            case 2:
                style = UiFactory.emptyStyle;
                buttonType = 7;
                break;
            case 3:
                return null;
            default:
                buttonType = this.width;
                style = this.adSource;
                break;
        }
        ViewSize[] themes = UiFactory.themes;
        int themeIndex = this.index;
        ViewSize viewSize = themes[themeIndex];
        JsonBuilder jsonBuilder = new JsonBuilder(0);
        // Packs button type and theme into one number: width 320 with theme 2 gives
        // 320*1000+4096+2 = 324098, and the empty style with theme 0 gives 7*1000+4096 = 11096.
        jsonBuilder.appendParam("bt", String.valueOf(buttonType * 1000 + 4096 + themeIndex));
        AdKey adKey = this.request.layoutParams;
        // The id and tag parameters are added only when the request carries layout params, and a
        // null formatted tag is left out.
        if (adKey != null) {
            jsonBuilder.appendParam("id", String.valueOf(adKey.id));
            String tag = TextUtil.formatTag(this.request.title);
            if (tag != null) {
                jsonBuilder.appendParam("tag", tag);
            }
        }
        // The category prefix plus the parameters becomes the click data shared by the listener
        // and the returned task.
        String clickData = this.adInfo.category + jsonBuilder.toString();
        ActionClickListener actionClickListener = new ActionClickListener(this, clickData);
        AdItem adItem = this.adInfo;
        ViewCallback adViewModel = new ViewCallback(adItem.text, adItem.imageUrl, adItem.label, actionClickListener);
        String imageUrl = adItem.lookupKey;
        List imageHosts = ImageHosts.hosts;
        URI uri = null;
        // A null or empty URL is never resized.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            try {
                uri = new URI(imageUrl);
            } catch (URISyntaxException e) {
                uri = null;
            }
            if (uri != null) {
                // Only URLs that accept a size suffix are resized
                boolean resizable = uri.getPath().matches(".*=(s|w|h)[0-9]+(-c)?$");
                // A URL without a size suffix still counts as resizable if its host and path match
                // the identicon check, or if its host ends with any entry of ImageHosts.hosts; a
                // null host skips both checks.
                if (!resizable && uri.getHost() != null) {
                    if (uri.getHost().endsWith("avatar-host.example") && uri.getPath().startsWith("/identicons/")) {
                        resizable = true;
                    } else {
                        Iterator iterator = ImageHosts.hosts.iterator();
                        while (iterator.hasNext()) {
                            if (uri.getHost().endsWith((String) iterator.next())) {
                                resizable = true;
                                break;
                            }
                        }
                    }
                }
                // Clearing uri here means the URL is used unchanged below.
                if (!resizable) {
                    uri = null;
                }
            }
        }
        if (uri != null) {
            // Caps the requested size at 1600: a height of 2000 requests 1600, and a height of 500
            // requests 500.
            int size = 1600;
            if (availableHeight <= 1600) {
                size = availableHeight;
            }
            // Strips any existing size suffix so that only one is appended; for example, a path
            // ending in =s96-c loses that ending before the new size is added.
            String strippedPath = uri.getPath().replaceFirst("=(s|w|h)[0-9]+(-c)?$", "");
            try {
                imageUrl = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), strippedPath, uri.getQuery(), uri.getFragment()).toString();
            } catch (URISyntaxException e) {
                // A rebuilt URI that fails to parse becomes an unchecked exception, which aborts
                // createAd.
                throw new IllegalArgumentException(e);
            }
            // A zero or negative available height appends no suffix, which leaves only the
            // stripped URL.
            if (size > 0) {
                Object[] formatArgs = {size};
                imageUrl = imageUrl + String.format(AdEnumHelper.toFormatTemplate(3), formatArgs);
            }
        }
        // Paths starting with a slash are prefixed with PreferencesEditor.baseUrl; other URLs and
        // null pass through unchanged.
        String url = imageUrl != null && imageUrl.startsWith("/") ? PreferencesEditor.baseUrl + imageUrl : imageUrl;
        CallbackView callbackView = new CallbackView(adViewModel, url, viewSize, availableWidth, availableHeight);
        Context viewContext = this.context;
        // The chosen style, including UiFactory.emptyStyle, must be a ModeHolder, or this cast
        // throws.
        ModeHolder modeHolder = (ModeHolder) style;
        View view;
        switch (modeHolder.kind) {
            case 0: {
                DensityScale scale = callbackView.getScale(320, 50);
                ViewSize rowSize = new ViewSize();
                int rowHeight = scale.toPixels(50.0f);
                int margin = scale.toPixels(4.0f);
                int spacing = scale.toPixels(4.0f);
                // Traces a downward arrow inside a 38 by 38 box; PathShape scales it to the
                // drawable's bounds, whose intrinsic size is set to 48 scaled units.
                Path arrowPath = new Path();
                arrowPath.moveTo(14.0f, 7.0f);
                arrowPath.lineTo(23.0f, 7.0f);
                arrowPath.lineTo(23.0f, 19.0f);
                arrowPath.lineTo(29.0f, 19.0f);
                arrowPath.lineTo(19.0f, 30.0f);
                arrowPath.lineTo(9.0f, 19.0f);
                arrowPath.lineTo(14.0f, 19.0f);
                arrowPath.close();
                ShapeDrawable shapeDrawable = new ShapeDrawable(new PathShape(arrowPath, 38.0f, 38.0f));
                shapeDrawable.setIntrinsicHeight(scale.toPixels(48.0f));
                shapeDrawable.setIntrinsicWidth(scale.toPixels(48.0f));
                // -1 as an ARGB int is opaque white.
                shapeDrawable.getPaint().setColor(-1);
                view = UiFactory.createRow(viewContext, callbackView, scale, rowSize, shapeDrawable,
                        Logger.createBackground(-14653729, -14653729, UiFactory.lighten(-14653729), scale.toPixels(1.0f), 0.0f),
                        rowHeight, margin, spacing, true, true,
                        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-14474461, -13421773}));
                break;
            }
            case 1: {
                DensityScale scale = callbackView.getScale(320, 50);
                ViewSize rowSize = new ViewSize();
                int rowHeight = scale.toPixels(50.0f);
                int margin = scale.toPixels(12.0f);
                ShapeDrawable icon = UiFactory.createIcon(-1, scale);
                ShapeDrawable buttonShape = new ShapeDrawable(new RectShape());
                // Both shader factories share the mode holder and differ only by their first
                // argument: 0 for the button and 1 for the row background.
                buttonShape.setShaderFactory(new GradientShaderFactory(0, modeHolder));
                StateListDrawable buttonStates = Logger.pressedStates(buttonShape);
                ShapeDrawable backgroundShape = new ShapeDrawable(new RectShape());
                backgroundShape.setShaderFactory(new GradientShaderFactory(1, modeHolder));
                view = UiFactory.createRow(viewContext, callbackView, scale, rowSize, icon, buttonStates, rowHeight, margin, 0, false, true, backgroundShape);
                break;
            }
            case 2: {
                ImageView imageView = new ImageView(viewContext);
                view = imageView;
                ImageLoader imageLoader = ImageLoader.getInstance();
                ImageCallback imageCallback = new ImageCallback(modeHolder, imageView, callbackView);
                // The load runs while holding the loader's monitor, so it cannot interleave with
                // other code synchronized on the same instance.
                synchronized (imageLoader) {
                    imageLoader.loadImageWithCallback(imageView, url, imageCallback);
                }
                break;
            }
            case 3: {
                DensityScale scale = callbackView.getScale(320, 50);
                int rowHeight = scale.toPixels(60.0f);
                int margin = scale.toPixels(12.0f);
                // Unlike cases 0 and 1, this row uses the theme's own colors and passes viewSize
                // instead of a fresh ViewSize.
                ShapeDrawable icon = UiFactory.createIcon(viewSize.highlightColor, scale);
                int borderColor = viewSize.borderColor;
                int lighterBorder = UiFactory.lighten(borderColor);
                int strokeWidth = scale.toPixels(1.0f);
                view = UiFactory.createRow(viewContext, callbackView, scale, viewSize, icon,
                        Logger.createBackground(viewSize.fillColor, borderColor, lighterBorder, strokeWidth, 0.0f),
                        rowHeight, margin, 0, false, false,
                        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{viewSize.startColor, viewSize.endColor}));
                break;
            }
            default: {
                // The default layout is a vertical card: an image, auto-sizing text, and a bottom
                // frame holding the button.
                DensityScale scale = callbackView.getScale(100, 200);
                int margin = scale.toPixels(4.0f);
                int bottomSpacing = scale.toPixels(8.0f);
                ImageView imageView = new ImageView(viewContext);
                ImageLoader.getInstance().loadImage(imageView, (String) adViewModel.third);
                // The image side is the smallest of a third of the height, half the width, and
                // 50dp. For example, 300 by 120 at 50dp = 100px gives min(40, min(150, 100)) = 40.
                int min = Math.min(availableHeight / 3, Math.min(availableWidth / 2, DisplayUtils.dpToPx(50.0f)));
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(min, min);
                imageParams.bottomMargin = scale.toPixels(16.0f);
                imageParams.leftMargin = margin;
                imageParams.rightMargin = margin;
                imageParams.topMargin = margin;
                AutoSizeTextView autoSizeTextView = new AutoSizeTextView(viewContext);
                autoSizeTextView.setText((String) adViewModel.second);
                // Cards 90dp wide or narrower allow five lines instead of four.
                autoSizeTextView.setMaxLines(availableWidth > DisplayUtils.dpToPx(90.0f) ? 4 : 5);
                autoSizeTextView.setTypeface(Typeface.SANS_SERIF);
                autoSizeTextView.setTextSize(scale.density * 16.0f);
                autoSizeTextView.setTextColor(viewSize.textColor);
                autoSizeTextView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.leftMargin = margin;
                textParams.rightMargin = margin;
                textParams.bottomMargin = bottomSpacing;
                textParams.weight = 1.0f;
                int iconPadding = scale.toPixels(8.0f);
                ImageView buttonView = new ImageView(viewContext);
                buttonView.setImageDrawable(UiFactory.createIcon(viewSize.highlightColor, scale));
                buttonView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                int borderColor = viewSize.borderColor;
                int lighterBorder = UiFactory.lighten(borderColor);
                int strokeWidth = scale.toPixels(1.0f);
                BackgroundDrawable buttonBackground = Logger.createBackground(viewSize.fillColor, borderColor, lighterBorder, strokeWidth, 0.0f);
                PlatformCompat.getInstance();
                buttonView.setBackground(buttonBackground);
                buttonView.setOnClickListener(actionClickListener);
                FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                buttonParams.gravity = Gravity.BOTTOM;
                buttonParams.setMargins(margin, bottomSpacing, margin, margin);
                ViewGroup frameLayout = new FrameLayout(viewContext);
                frameLayout.addView(buttonView, buttonParams);
                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scale.toPixels(60.0f));
                frameParams.gravity = Gravity.BOTTOM;
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{viewSize.startColor, viewSize.endColor});
                LinearLayout linearLayout = new LinearLayout(viewContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                PlatformCompat.getInstance();
                linearLayout.setBackground(gradientDrawable);
                linearLayout.addView(imageView, imageParams);
                linearLayout.addView(autoSizeTextView, textParams);
                linearLayout.addView(frameLayout, frameParams);
                // addView gave the button FrameLayout params, which extend MarginLayoutParams, so
                // the cast holds and the margins read are those set above.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) buttonView.getLayoutParams();
                int leftMargin = marginLayoutParams.leftMargin;
                int rightMargin = marginLayoutParams.rightMargin;
                int topMargin = marginLayoutParams.topMargin;
                int bottomMargin = marginLayoutParams.bottomMargin;
                AdCallbackHub adCallbackHub = new AdCallbackHub(11, null);
                // Tapping the card hands the button, a fresh hub built with 11, and the button's
                // original margins to MarginToggleClickListener.
                linearLayout.setOnClickListener(new MarginToggleClickListener(buttonView, adCallbackHub, leftMargin, topMargin, rightMargin, bottomMargin));
                view = linearLayout;
                break;
            }
        }
        // The task carries the built view and the same click data that the listener reports.
        return new UsbSerialTask(view, clickData, 0);
    }
}
