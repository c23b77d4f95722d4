/*
 * Mutable chooser entry holding a label or label resource, an optional icon, checked and disabled
 * flags, and the action run when the entry is picked. The AdActionTask constructor always sets an
 * icon, so a first item built with it switches ChooserPopup to the icon style.
 */
package popup;

import app.ads.AdActionTask;
import com.callelin.serialterminal.R;
import handlers.SetTextRunnable;

public final class PopupItem {
    public boolean checked;
    public boolean disabled;
    public Runnable action;

    public int iconRes;
    public int textRes;
    public String text;
    public int tintColor;

    public PopupItem(int iconRes, int textRes, Runnable action) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.action = action;
    }

    public PopupItem(String text, AdActionTask action) {
        this.iconRes = R.drawable.ic_clear_1;

        this.text = text;
        this.action = action;
    }

    public PopupItem(String text, SetTextRunnable action) {
        this.text = text;
        this.action = action;

    }
}
