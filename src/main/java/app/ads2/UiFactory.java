/*
 * Static builders for ad views, with preset tables of themes and font styles. createRow assembles
 * a RelativeLayout that holds a horizontal ad region (a thumbnail plus two AutoSizeTextView lines)
 * and a dismiss popup (hidden text plus a close image) anchored to the right. In display.callback,
 * the first and second slots fill the two text lines, the third is the thumbnail's image URL and
 * the fourth is the popup's click listener. Lengths pass through DensityScale.toPixels, and text
 * sizes are multiplied by its density. The other helpers build a badge drawable, wrap a layout for
 * click handling, style a button and scale a color.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import ads.internal.AdCallbackHub;
import app.imageloader.AutoSizeTextView;
import app.imageloader.ImageLoader;
import app.imageloader.PlatformCompat;

/**
 * For creating UI stuff.
 */
public abstract class UiFactory {
	/**
	 * The predefined color themes.
	 */
	public static final ViewSize[] themes = {
			new ViewSize(-12303292, -15658735, -1118482, -12207149, -12736838, -1, -1, -10967038),
			new ViewSize(-1, -1118482, -13421773, -12207149, -12736838, -1, -1, -10967038),
			new ViewSize(-2565928, -2565928, -13421773, -10967038, -10967038, -1, -1, -10967038),
			new ViewSize(-13224394, -13224394, -1, -16738603, -16738603, 0, -1, -37373),
			new ViewSize(-16738603, -16738603, -1, -2796288, -2796288, -1, -1, -10967038),
			new ViewSize(-1, -1, -16777216, -10967038, -10967038, -1, -1, -37373),

			new ViewSize(-34304, -2135038, -1, -2031540, -2031540, -1, -1, -13824),
			new ViewSize(-5869824, -4223184, -1, -22016, -22016, -1, -1, -12173),
			new ViewSize(-5895168, -4244944, -1, -60672, -60672, -1, -1, -4105646),
			new ViewSize(-16744682, -14314952, -1, -15897058, -15897058, -1, -1, -13049514),
			new ViewSize(-15252318, -13876104, -1, -16308633, -16308633, -1, -1, -10057779),
			new ViewSize(-12384921, -10868616, -1, -9695070, -9695070, -1, -1, -6004531),

			new ViewSize(-1710619, -3618873, -12435134, -1, -1, -1, -12435134, -3223858),
			new ViewSize(-1, -1, -12435134, -856091, -856091, -4609383, -12435134, -1645868),
	};

	/**
	 * The predefined font styles.
	 */
	public static final LayoutFactory[] fontStyles = new LayoutFactory[]{
			new BannerLayoutFactory(Typeface.DEFAULT, 0.33333334f, 1f, 1f),
			new BannerLayoutFactory(Typeface.SERIF, 0.3f, 0.5f, 1.5f),
			new AdController(1, 0),
			new AdController(3, 0),
	};

	/**
	 * The default font style.
	 */
	public static final AdController defaultStyle = new AdController(2, 0);

	public static final int[] stepValues = new int[]{
			3,
	};

	public static final ModeHolder emptyStyle = new ModeHolder(4, null);

	/**
	 * The path is drawn in an 88 by 88 coordinate space that PathShape scales to the drawable's
	 * bounds. The intrinsic size is 44 units converted by toPixels, and the paint is set to
	 * backgroundColor.
	 */
	public static ShapeDrawable createIcon(int backgroundColor, DensityScale scale) {
		Path path = new Path();
		RectF rect = new RectF();
		path.moveTo(0, 24); // Top-left corner, before curve
		rect.set(22, 2, 66, 46);
		path.arcTo(rect, 180, 180);
		path.moveTo(88, 24); // Right corner, before curve
		rect.set(78, 78, 88, 88);
		path.arcTo(rect, 0, 90);
		rect.set(0, 78, 10, 88);
		path.arcTo(rect, 90, 90);
		path.lineTo(0, 24);
		path.close();
		rect.set(30, 10, 58, 38);
		path.arcTo(rect, 0, -180);
		path.close();
		// A triangle through (32,40), (32,73) and (61,56.5), closed as its own contour.
		path.moveTo(32, 40);
		path.lineTo(32, 73);
		path.lineTo(61, 56.5f);
		path.close();

		ShapeDrawable badge = new ShapeDrawable(new PathShape(path, 88, 88));
		badge.setIntrinsicHeight(scale.toPixels(44));
		badge.setIntrinsicWidth(scale.toPixels(44));
		badge.getPaint().setColor(backgroundColor);
		return badge;
	}

	/**
	 * Creates a relative layout which contains the given displayer button views.
	 */
	public static RelativeLayout createRow(Context context, CallbackView display, DensityScale densityScale,
										   ViewSize layout, ShapeDrawable clickHintImg, Drawable dismissBg,
										   int dismissWidth, int dismissMargin, int dismissLeftMargin,
										   boolean centerThumbnail, boolean bold, Drawable bg) {
		// Padding, spacing, dismiss height and thumbnail size are given in units that toPixels
		// converts before any view uses them.
		int padding = densityScale.toPixels(4);
		// Spacing between the elements
		int spacing = densityScale.toPixels(8);
		int dismissHeight = densityScale.toPixels(50);
		int thumbSize = densityScale.toPixels(42);
		ImageView thumbnail = new ImageView(context);
		ImageLoader.getInstance().loadImage(thumbnail, (String) display.callback.third);
		LinearLayout.LayoutParams adRegionParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
		adRegionParams.gravity = Gravity.CENTER_VERTICAL;
		adRegionParams.rightMargin = spacing;
		AutoSizeTextView title = new AutoSizeTextView(context);
		title.setMaxLines(1);
		if (bold) {
			title.setTypeface(title.getTypeface(), Typeface.BOLD);
		}
		title.setText((String) display.callback.first);
		// centerThumbnail selects the compact text: a title of 13 and a second line of 10 that may
		// wrap to two lines, against 16 and 13 on one line each, all multiplied by density.
		int textSize = (centerThumbnail ? 13 : 16);
		title.setTextSize(textSize * densityScale.density);
		title.setTextColor(layout.textColor);
		AutoSizeTextView banner = new AutoSizeTextView(context);
		banner.setMaxLines(centerThumbnail ? 2 : 1);
		banner.setText((String) display.callback.second);
		banner.setTextSize((centerThumbnail ? 10 : 13) * densityScale.density);
		banner.setTextColor(layout.textColor);
		LinearLayout layoutClicker = new LinearLayout(context);
		layoutClicker.setOrientation(LinearLayout.VERTICAL);
		layoutClicker.addView(title);
		layoutClicker.addView(banner);
		LinearLayout.LayoutParams adRegionClickerParams =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		adRegionClickerParams.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout adRegion = new LinearLayout(context);
		adRegion.setOrientation(LinearLayout.HORIZONTAL);
		adRegion.setPadding(padding, padding, padding, padding);
		adRegion.addView(thumbnail, adRegionParams);
		adRegion.addView(layoutClicker, adRegionClickerParams);
		RelativeLayout.LayoutParams adRegionParent =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
		// This right margin reserves dismissWidth, so the ad region stops short of the dismiss
		// popup anchored at the right edge.
		adRegionParent.rightMargin = dismissWidth;

		// The close image loses dismissSpace from both dimensions; for example, dismissWidth 60
		// and dismissLeftMargin 5 give a dismissSpace of 10 and an image 50 wide.
		int dismissSpace = 2 * dismissLeftMargin;
		String lang = context.getResources().getConfiguration().locale.getLanguage();

		TextView closeText = new TextView(context);
		closeText.setText(LocaleText.get(lang, 23));
		closeText.setTextSize(16 * densityScale.density);
		closeText.setTextColor(layout.highlightColor);
		closeText.setMaxLines(1);
		closeText.setVisibility(View.GONE);
		closeText.setPadding(densityScale.toPixels(16), 0, densityScale.toPixels(8), 0);

		ImageView close = new ImageView(context);
		close.setImageDrawable(clickHintImg);
		close.setPadding(dismissMargin, dismissMargin, dismissMargin, dismissMargin);
		close.setLayoutParams(new LinearLayout.LayoutParams(dismissWidth - dismissSpace,
				dismissHeight - dismissSpace));
		LinearLayout popup = new LinearLayout(context);
		popup.setOrientation(LinearLayout.HORIZONTAL);
		popup.setGravity(Gravity.CENTER_VERTICAL);
		popup.addView(closeText);
		popup.addView(close);

		// A click on the ad region goes to an ActionClickListener that holds the initially hidden
		// closeText and a hub wrapping the popup. A click on the popup itself runs the listener
		// from the callback's fourth slot.
		adRegion.setOnClickListener(
				new ActionClickListener(closeText, new AdCallbackHub(11, popup), 0));
		popup.setOnClickListener((View.OnClickListener) display.callback.fourth);
		PlatformCompat.getInstance().setBackground(popup, dismissBg);
		RelativeLayout.LayoutParams adRegionAnchorParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, dismissLeftMargin > 0 ? -2 : -1);
		adRegionAnchorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adRegionAnchorParams.addRule(RelativeLayout.CENTER_VERTICAL);
		adRegionAnchorParams.leftMargin = dismissLeftMargin;
		adRegionAnchorParams.rightMargin = dismissLeftMargin;
		RelativeLayout dialogLayout = new RelativeLayout(context);
		PlatformCompat.getInstance().setBackground(dialogLayout, bg);
		// RelativeLayout draws children in insertion order, so adding the popup second keeps it
		// above the ad region where they overlap.
		dialogLayout.addView(adRegion, adRegionParent);
		dialogLayout.addView(popup, adRegionAnchorParams);
		return dialogLayout;
	}

	/**
	 * Wraps the layout in a relative layout and sets the click listener of the layout.
	 */
	public static RelativeLayout wrapLayout(LinearLayout layout, AutoSizeTextView button, TextView overlay) {
		// Callers get back the new parent with layout filling it. The layout's click listener
		// receives the overlay, the button, this parent and a hub wrapping the parent.
		RelativeLayout parent = new RelativeLayout(layout.getContext());
		parent.addView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		AdCallbackHub clicker = new AdCallbackHub(11, parent);
		layout.setOnClickListener(new PopupAttacher(overlay, button, parent, clicker));
		return parent;
	}

	/**
	 * Styles a button according to the given spec.
	 */
	public static void styleButton(TextView result, AlertButton spec) {
		result.setMaxLines(2);
		result.setGravity(Gravity.CENTER);
		result.setTextColor(spec.size.highlightColor);
		result.setText(spec.summary);
		result.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		result.setOnClickListener(spec.clickListener);
	}

	/**
	 * Returns the opaque color with each color channel scaled to two thirds.
	 */
	public static int lighten(int color) {
		// Each channel is masked, doubled and divided by 3, then masked again to drop the bits the
		// division shifts into the next channel, and alpha is forced to 0xff. For example,
		// 0xFF336699 becomes 0xFF224466, because 0x33 goes to 0x22, 0x66 to 0x44 and 0x99 to 0x66.
		int alpha = 0xff000000 | (0xff0000 & (color & 0x00ff0000) * 2 / 3) |
				(0xff00 & (color & 0x0000ff00) * 2 / 3) |
				(0xff & (color & 0x000000ff) * 2 / 3);
		return alpha;
	}
}
