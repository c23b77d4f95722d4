/*
 * Turns an HTML string into styled text, using the legacy parsing mode.
 */
package util;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils
{
	private HtmlUtils() { }

	public static Spanned fromHtml(String html)
	{
		return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
	}
}
