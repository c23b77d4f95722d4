package app.ads2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import app.ads.InterstitialController;

import prefs.ByteFormat;

/**
 * Screen sizes, the bytes of a typed command, and opening links.
 */
public final class DisplayUtils {
    // the interstitial shown on the first Back and from "More apps"
    public static InterstitialController interstitialController;
    // the user's font scale
    public static float textScale = Resources.getSystem().getConfiguration().fontScale;

    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        // This rounds to the nearest pixel: 50 dp at density 2.625 is 131.25, giving 131.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The bytes of a command: hex pairs, or escape text followed by the ending's escape text. An
     * entry that is not valid hex or escape text gives no bytes.
     */
    public static byte[] buildPayload(String text, String ending, boolean hex) {
        byte[] data;
        // In hex mode the ending is ignored.
        if (hex) {
            data = ByteFormat.hexToBytes(text);
        } else {
            byte[] body = ByteFormat.textToBytes(text);
            // A null ending adds nothing. For example, a 2-byte body and a 2-byte ending give 4
            // bytes.
            byte[] end = ending == null ? new byte[0] : ByteFormat.textToBytes(ending);
            if (body == null || end == null) {
                data = null;
            } else {
                data = new byte[body.length + end.length];
                System.arraycopy(body, 0, data, 0, body.length);
                System.arraycopy(end, 0, data, body.length, end.length);
            }
        }
        // This never returns null: any bad entry gives an empty array.
        return data == null ? new byte[0] : data;
    }

    /** whether the text is a web address */
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** the value of name in a query such as "a=1&b=2", or null */
    public static String getParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            // eq > 0 skips parts with no name or no '='. For example, "a=1&b=x%20y" with "b" gives
            // "x y".
            if (eq > 0 && part.substring(0, eq).equals(name)) {
                return Uri.decode(part.substring(eq + 1));
            }
        }
        return null;
    }

    /** opens the address in another app; false when none takes it */
    public static boolean openUri(Activity activity, Uri uri) {
        return startIntent(activity, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** starts the intent, as a new task from outside an activity; false when no app takes it */
    public static boolean startIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs a new task, or startActivity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a store or app link reached by a click's redirects; true when it was taken, false for
     * a page that is still on the way.
     */
    public static boolean handleUrl(Context context, String url, Object openOptions) {
        // A web page other than a Play details page means the redirects are still going. Other
        // schemes, such as market:, are opened.
        if (url == null || isValidUrl(url) && !url.contains("play.google.com/store/apps/details")) {
            return false;
        }
        return startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** follows an ad's click address to the store page of its app */
    public static void openClick(Activity activity, String clickUrl, ClickInfo info) {
        if (clickUrl == null || clickUrl.isEmpty()) {
            // With no click address, the store page of the named app opens directly.
            handleUrl(activity, "market://details?id=" + info.name, null);
            return;
        }
        BannerView.open(activity, clickUrl, info);
    }
}
