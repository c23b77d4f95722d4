/*
 * Runs one of ten unrelated actions chosen by kind, each reading target and argument as different
 * types: ad settings on a session, a picked file, UI-thread posting, dialogs, popups, scrolling
 * and connection control. Whoever creates the task picks the kind and must pass objects of the
 * types that kind casts to, or run throws ClassCastException. TitleUpdater posts kind 4 to show a
 * pending connection status message.
 */
package app.ads;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;
import android.view.View;

import app.activity.ActivityResult;
import app.ads2.Logger;
import app.ads2.ViewConfig;
import app.connection.ConnectionManager;
import app.serial.ui.MainHolder;
import app.ui.AppContext;
import app.ui.MessageDialog;
import com.callelin.serialterminal.cv.CvMain;
import popup.ChooserPopup;
import popup.PopupItem;
import popup.ProgressPopup;

public final class AdActionTask implements Runnable {

    /**
     * Selects the branch in run; 0 to 8 are named cases, and every other value, including
     * negatives, falls to the reset branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public AdActionTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
            AdSession session = (AdSession) target;
            AdKey adKey = (AdKey) argument;
            ViewConfig config = session.config;
            // A null key passes through and clears the ad size; only a non-null key that is not a
            // banner is logged and replaced by null, so config.adSize never holds a non-banner
            // key.
            if (adKey != null && !adKey.isBanner) {
                String message = "Ad id '" + adKey + "' is not a banner id. Using no ad id instead.";
                Logger.log(message);
                Log.println(Log.ERROR, "AppBrain", message);
                config.adSize = null;
                break;
            }
            config.adSize = adKey;
            break;
        }
        case 1: {
            ((AdSession) target).config.adCache = (AdCallback) argument;
            break;
        }
        case 2: {
            Uri uri = null;
            Intent receivedIntent = ((ActivityResult) target).intent;
            if (receivedIntent != null) {
                // When the result carries ClipData with items, the first item's URI wins over
                // getData and further items are ignored; with no intent nothing is sent.
                final ClipData clip = receivedIntent.getClipData();
                if (clip != null && clip.getItemCount() > 0) {
                    uri = clip.getItemAt(0).getUri();
                }
                else {
                    uri = receivedIntent.getData();
                }
            }
            if (uri != null) {
                CvMain.sendFile(((MainHolder) argument).main, uri);
            }
            break;
        }
        case 3: {
            final Activity activity = (Activity) target;
            activity.runOnUiThread((Runnable) argument);
            break;
        }
        case 4: {
            new MessageDialog((String) target, (Runnable) argument).display();
            break;
        }
        case 5: {
            final ChooserPopup popup = (ChooserPopup) target;
            // The chooser is dismissed before the item's action runs, so the action runs with the
            // chooser already closed.
            AppContext.dismissPopup(popup);
            ((PopupItem) argument).action.run();
            break;
        }
        case 6: {
            ProgressPopup popup = (ProgressPopup) target;
            String text = (String) argument;
            TextView messageLabel = popup.messageView;
            if (text == null) {
                // Null text hides the label.
                messageLabel.setVisibility(View.GONE);
            }
            else {
                messageLabel.setText(text);
                messageLabel.setVisibility(View.VISIBLE);
            }
            break;
        }
        case 7: {
            final ScrollView scroll = (ScrollView) target;
            // Scrolls down by the text view's full height, which reaches the end of the text.
            scroll.scrollTo(-1, ((TextView) argument).getHeight());
            break;
        }
        case 8: {
            ((ConnectionManager) target).connect((Activity) argument);
            break;
        }
        default: {
            // Any kind not matched above resets the connection manager and empties the history
            // text.
            CvMain main = (CvMain) target;
            ((ConnectionManager) argument).reset();
            main.history.setText("");
            break;
        }
        }
    }
}
