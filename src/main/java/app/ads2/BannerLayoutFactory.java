/*
 * Builds a horizontal banner row: a two-line auto-sizing title on the left and a styled detail
 * view on the right, sharing width by weight over a top-to-bottom color gradient. A button view
 * styled the same way goes with the row to UiFactory.wrapLayout. All sizes come from the
 * DensityScale returned by config.getScale(320, 50), so padding, corner radius, stroke and text
 * size scale together.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.imageloader.PlatformCompat;
import app.imageloader.AutoSizeTextView;
import app.imageloader.CompatLevel4;

public final class BannerLayoutFactory implements LayoutFactory {

  public final float strokeWidth;
  public final Typeface typeface;
  public final float cornerRadius;
  /**
   * Share of the row given to the detail view; the title gets the rest, 1 - weight.
   */
  public final float weight;

  public BannerLayoutFactory(Typeface typeface, float weight, float strokeWidth,
      float cornerRadius) {
    this.typeface = typeface;
    this.weight = weight;
    this.strokeWidth = strokeWidth;
    this.cornerRadius = cornerRadius;
  }

  @Override
  public final RelativeLayout createLayout(Context context,
      AlertButton config) {
    DensityScale densityScale = config.getScale(320, 50);
    int padding = densityScale.toPixels(8.0F);
    int buttonPadding = densityScale.toPixels(4.0F);

    AutoSizeTextView textView = new AutoSizeTextView(context);
    textView.setMaxLines(2);
    textView.setText(config.title);
    textView.setTypeface(typeface);
    textView.setTextSize(densityScale.density * 13.0F);
    ViewSize appearance = config.size;
    textView.setTextColor(appearance.textColor);
    textView.setGravity(Gravity.CENTER_VERTICAL);
    // With weight 0.3, the title gets 0.7 of the width left after its margins and the detail view
    // gets 0.3.
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
        0, LinearLayout.LayoutParams.MATCH_PARENT, 1 - weight);
    textParams.leftMargin = padding;
    textParams.rightMargin = padding;

    AutoSizeTextView detailView = new AutoSizeTextView(context);
    TextView buttonView = new TextView(context);
    styleView(detailView, config, densityScale, buttonPadding);
    styleView(buttonView, config, densityScale, buttonPadding);

    LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
        0, LinearLayout.LayoutParams.MATCH_PARENT);
    // Caps the detail view at 70 scaled dp only when the banner is taller than that; otherwise the
    // view fills the row height.
    if (config.height > densityScale.toPixels(70.0f)) {
      detailParams.height = densityScale.toPixels(70.0f);
    }
    detailParams.weight = weight;
    detailParams.rightMargin = buttonPadding;
    detailParams.gravity = Gravity.CENTER_VERTICAL;

    GradientDrawable background = new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        new int[]{appearance.startColor, appearance.endColor});

    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    ((CompatLevel4) PlatformCompat.getInstance()).getClass();
    layout.setBackground(background);
    layout.addView(textView, textParams);
    layout.addView(detailView, detailParams);
    layout.setPadding(0, buttonPadding, 0, buttonPadding);

    // The button view is not added to the row here; it is passed only to wrapLayout.
    return UiFactory.wrapLayout(layout, detailView, buttonView);
  }

  /**
   * Sets the background first, then calls styleButton, then sets text size and padding, so those
   * last two replace whatever styleButton set for them.
   */
  public final void styleView(TextView view, AlertButton config,
      DensityScale densityScale, int padding) {
    ViewSize appearance = config.size;
    int color = appearance.fillColor;
    int radius = densityScale.toPixels(cornerRadius);
    float strokeSize = densityScale.toScaledFloat(strokeWidth);
    Drawable background = Logger.createBackground(color,
        appearance.borderColor, appearance.shadowColor, radius, strokeSize);
    ((CompatLevel4) PlatformCompat.getInstance()).getClass();
    view.setBackground(background);
    UiFactory.styleButton(view, config);
    view.setTextSize(densityScale.density * 13.0F);
    view.setPadding(padding, padding, padding, padding);
  }
}
