package app.ads2;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.ActionTask;
import app.imageloader.UiUtils;

/**
 * Screen checks and the hosts the SDK shows its content in.
 */
public final class TextUtil {
    // requests shown so far (kept for the banner cache)
    public static List items = new ArrayList();

    private TextUtil() {
    }

    /** whether the activity is on a large screen */
    public static boolean isTablet(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** whether this Android can show the SDK's web content */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** whether loading and error placeholders are left hidden */
    public static boolean isCompact() {
        return false;
    }

    /** the tag to send, or null for none */
    public static String formatTag(String tag) {
        if (tag == null) {
            return null;
        }
        String t = tag.trim();
        return t.isEmpty() ? null : t;
    }

    /** a dialog without title whose own view draws its background */
    public static void prepareDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** a full-size layout with the view in its centre */
    public static RelativeLayout createRoot(View view, Object unused) {
        RelativeLayout root = new RelativeLayout(view.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(view, params);
        return root;
    }

    /** opens the offer wall for a click on a banner */
    public static void launch(Activity activity, PendingRequest request) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intlop", new OfferOptions(request.context.key, null));
        bundle.putInt("src", request.listener.number);
        if (request.requestId != null) {
            bundle.putInt("bt", request.requestId);
        }
        UiUtils.postToMain(new ActionTask(activity, bundle, 12));
    }
}
