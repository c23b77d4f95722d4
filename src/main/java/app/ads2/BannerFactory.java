/*
 * Builds a banner ad view sized to the given bounds. The size category picks a mode, and the mode
 * picks a layout builder and a style index. The settings then pick two localized text lines and a
 * theme. The view, its click listener and a JSON string of tracking parameters are returned
 * together in one task.
 */
package app.ads2;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ads.AdEnums;
import app.ads.AdKey;

public final class BannerFactory extends AdSizeSelector
{
	/**
	 * Text indexes passed to LocaleText and chosen by config.minWidth; a value outside 0 to 3
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] firstIndexes = { 0, 1, 2, 3 };
	/**
	 * Chosen by config.maxWidth, which must lie in 0 to 2.
	 */
	public static final int[] secondIndexes = { 23, 4, 24 };

	public final Context context;
	public final AdSettings config;

	public BannerFactory(Context context, AdSettings config)
	{
		this.context = context;
		this.config = config;
	}

	@Override
	public UsbSerialTask createAd(int maxWidth, int maxHeight)
	{
		int mode = ModeIndexMap.modeIndices[AdEnums.toIndex(AdSizeSelector.sizeCategory(maxWidth, maxHeight))];

		int styleIndex;
		LayoutFactory builder;
		switch (mode)
		{
			case 2:
				builder = UiFactory.defaultStyle;
				styleIndex = 7;
				break;
			case 3:
				// Mode 3 produces no ad, so callers receive null.
				return null;
			default:
				styleIndex = config.maxHeight;
				builder = UiFactory.fontStyles[styleIndex];
				break;
		}

		AdKey key = config.layoutParams;
		// Packs four settings into one number: maxWidth 1, minWidth 2, styleIndex 7 and minHeight
		// 3 give 1024 + 256 + 112 + 3 = 1395. The same value goes to the listener and to the "bt"
		// parameter.
		int tag = config.maxWidth * 1024 + (config.minWidth * 128 + (styleIndex * 16 + config.minHeight));
		AdClickListener l = new AdClickListener(this, key, tag);

		ViewSize style = UiFactory.themes[config.minHeight];
		String lang = context.getResources().getConfiguration().locale.getLanguage();
		String firstLine = LocaleText.get(lang, firstIndexes[config.minWidth]);
		String secondLine = LocaleText.get(lang, secondIndexes[config.maxWidth]);

		AlertButton view = new AlertButton(firstLine, secondLine, style, maxWidth, maxHeight, l);
		RelativeLayout adView = builder.createLayout(context, view);

		JsonBuilder jsonBuilder = new JsonBuilder(0);
		jsonBuilder.appendParam("bt", String.valueOf(tag));
		// The id and tag parameters are added only when a key is set, and tag also needs formatTag
		// to return non-null.
		if (key != null)
		{
			jsonBuilder.appendParam("id", String.valueOf(key.id));

			String title = TextUtil.formatTag(config.title);
			if (title != null)
			{
				jsonBuilder.appendParam("tag", title);
			}
		}
		return new UsbSerialTask(adView, jsonBuilder.toString(), 0);
	}
}
