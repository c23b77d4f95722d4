/*
 * Opens a single-choice popup when a view is clicked. Each index i becomes a PopupItem labeled
 * values[i]. Picking it writes values[i] into the EditText and options[i] into the TextHolder. The
 * entry whose option equals the holder's current text is marked checked. Entries listed in
 * checkedOptions are disabled and only rewrite the holder. The popup's outside area is bound, then
 * the popup goes to AppUtils.showPopup and is shown on the UI thread.
 */
package handlers;

import android.view.View;
import android.widget.EditText;

import app.ads2.AppUtils;
import app.ads2.Logger;
import app.text.TextHolder;
import app.ui.AppContext;

import java.util.Vector;

import popup.BasePopup;
import popup.ChooserPopup;
import popup.PopupItem;

public final class ChooserClickListener implements View.OnClickListener {
    public final String[] options;
    public final String[] values;
    public final EditText input;
    public final TextHolder store;
    public final String[] checkedOptions;
    public final String title;

    public ChooserClickListener(String[] options, String[] values,
                                EditText input, TextHolder store,
                                String[] checkedOptions, String title) {
        this.options = options;
        this.values = values;
        this.input = input;
        this.store = store;

        this.checkedOptions = checkedOptions;
        this.title = title;
    }


    @Override
    public final void onClick(View v) {
        final Vector items = new Vector();

        // values must be at least as long as options, since index i pairs the shown label
        // values[i] with the stored key options[i].
        for (int i=0; i<options.length; i++) {
            PopupItem item = new PopupItem(values[i], new SetTextRunnable(this.input, this.values, i, this.store, this.options));
            if (options[i].equals(this.store.getText())) {
                item.checked = true;
            }
            for (String checkedOption : this.checkedOptions) {
                if (options[i].equals(checkedOption)) {
                    item.disabled = true;
                    // This replaces the SetTextRunnable set above, so choosing a disabled entry
                    // leaves the EditText unchanged.
                    item.action = new SetMessageRunnable(this.store, this.options, i);
                }
            }
            items.add(item);
        }
        final BasePopup popup = new ChooserPopup(this.title, items);
        popup.bindOutsideClick();
        AppUtils.showPopup(popup, Logger.resolveColor(AppContext.getActivity(), android.R.attr.colorForeground));
        popup.showOnUiThread();
    }
}
