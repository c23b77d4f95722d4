/*
 * Reads small JSON texts by splitting strings rather than by a full parser. strip removes one pair
 * of outer delimiters, and toPairs splits the rest at commas outside strings and nesting. getValue
 * then finds a key among those items and unquotes string values. A popup-tinting helper and a
 * store-link builder, which checks that some app can open the link, are included.
 */
package app.ads2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.AppContext;

import popup.BasePopup;

/**
 * Reads the small JSON objects that JsonBuilder writes, and helpers for popups and store links.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** the text inside the outer braces */
    public static String parseObject(String json) {
        return strip(json, '{', '}');
    }

    /** the text inside the outer brackets */
    public static String parseArray(String json) {
        return strip(json, '[', ']');
    }

    private static String strip(String json, char open, char close) {
        // Null reads as empty. Delimiters are removed only when both ends match, e.g. "{a:1}"
        // gives "a:1" but "{a:1" is returned trimmed and unchanged.
        String s = json == null ? "" : json.trim();
        if (s.length() >= 2 && s.charAt(0) == open && s.charAt(s.length() - 1) == close) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    /** the items between top-level commas, outside strings, braces and brackets */
    public static String[] toPairs(String text) {
        ArrayList<String> parts = new ArrayList<String>();
        int depth = 0;
        boolean inString = false;
        int start = 0;
        // Braces and brackets raise the depth, and a backslash inside a string skips the next
        // char. For example "a":1,"b":[1,2] splits into "a":1 and "b":[1,2], because the inner
        // comma is at depth 1.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(text.substring(start, i).trim());
                start = i + 1;
            }
        }
        String last = text.substring(start).trim();
        // Empty or blank text gives no items, but "a," gives "a" and "", since the last part is
        // kept once any comma split was made.
        if (!last.isEmpty() || !parts.isEmpty()) {
            parts.add(last);
        }
        return parts.toArray(new String[0]);
    }

    /** the value of "key": a string without quotes and escapes, anything else as written */
    public static String getValue(String[] pairs, String key, String def) {
        // The first item whose key matches wins. "n":"x\ty" gives x, a tab and y, while "n":5
        // gives "5" and a nested object comes back as its raw text.
        for (String pair : pairs) {
            String[] kv = splitPair(pair);
            if (kv != null && kv[0].equals(key)) {
                String value = kv[1];
                if (value.length() >= 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
                    return unquote(value.substring(1, value.length() - 1));
                }
                return value;
            }
        }
        return def;
    }

    private static String[] splitPair(String pair) {
        // Items whose key is not quoted are skipped. The scan steps over escaped chars so that \"
        // does not end the key, and the colon is searched for only after the closing quote.
        if (!pair.startsWith("\"")) {
            return null;
        }
        int i = 1;
        while (i < pair.length() && pair.charAt(i) != '"') {
            if (pair.charAt(i) == '\\') {
                i++;
            }
            i++;
        }
        int colon = pair.indexOf(':', i);
        if (colon < 0) {
            return null;
        }
        return new String[]{unquote(pair.substring(1, i)), pair.substring(colon + 1).trim()};
    }

    /** undoes JSON string escapes */
    public static String unquote(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A lone backslash at the very end is kept as written.
            if (c != '\\' || i + 1 >= text.length()) {
                sb.append(c);
                continue;
            }
            char e = text.charAt(++i);
            switch (e) {
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    i += 4;
                    break;
                // Any other escaped char, such as a quote, backslash or slash, stands for itself.
                default: sb.append(e);
            }
        }
        return sb.toString();
    }

    /** gives the popup's texts the colour */
    public static void showPopup(BasePopup popup, int color) {
        // Walks the whole view tree, so every TextView inside the popup, nested or not, gets the
        // colour.
        tint(popup, color);
    }

    private static void tint(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tint(group.getChildAt(i), color);
            }
        }
    }

    /** the store page of the package, or null when no store app is there to open it */
    public static String getStoreLink(String packageName, String campaign) {
        // The campaign follows the encoded "utm_source=", so the referrer reads utm_source= plus
        // the campaign.
        String link = "market://details?id=" + packageName + "&referrer=utm_source%3D" + campaign;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The check uses the current activity's package manager with no flags; if no activity
        // matches, the result is null instead of a link.
        if (AppContext.getActivity().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return null;
        }
        return link;
    }
}
