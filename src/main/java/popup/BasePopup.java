/*
 * Abstract popup built as a LinearLayout on the current activity. It gives subclasses an inflater
 * and a single MenuClickListener that they attach to their buttons. It also provides outside-area
 * binding, showing through AppContext, and posting a UiRunnable to the UI thread. Subclasses
 * supply handleClick and onDismiss.
 */
package popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.AppContext;
import app.ui.MenuClickListener;
import app.view.UiRunnable;

import com.callelin.serialterminal.R;

public abstract class BasePopup extends LinearLayout {
    public final LayoutInflater inflater;
    public final MenuClickListener outsideClickListener;

    public BasePopup() {
        super(AppContext.getActivity());
        this.inflater = AppContext.getInflater();
        this.outsideClickListener = new MenuClickListener(this, 1);
    }

    public final void bindOutsideClick() {
        // The subclass layout must already be inflated; if it lacks this view, the lookup yields
        // null and the call below throws.
        LinearLayout view = this.findViewById(R.id.appbase_ll_outside_popup);
        view.setOnClickListener(this.outsideClickListener);
    }

    public final void showOnUiThread() {
        Activity activity = AppContext.activity;
        activity.runOnUiThread(new UiRunnable(this, 2));
    }


    /** adds the popup above the screens */
    public void show() {
        AppContext.showPopup(this);
    }

    public abstract void onDismiss();

    public abstract void handleClick(View v);
}
