package app.ads2;

import android.view.View;
import android.view.ViewGroup;

/** a popup view in an activity's content, that its close button removes */
public final class PopupController {
    public final View popup;

    public PopupController(View popup) {
        this.popup = popup;
    }

    public void close() {
        ViewGroup parent = (ViewGroup) popup.getParent();
        if (parent != null) {
            parent.removeView(popup);
        }
    }
}
