/*
 * Click handler for the radio buttons of the chooser's plain style. When the clicked button is
 * checked, it posts an AdActionTask with the popup, the item and code 5, to run 250 ms later.
 */
package popup;

import android.view.View;
import android.widget.RadioButton;

import app.ads.AdActionTask;

public final class OptionClickListener implements View.OnClickListener {
    public final ChooserPopup chooser;
    public final RadioButton button;
    public final PopupItem item;

    public OptionClickListener(ChooserPopup chooser, RadioButton button, PopupItem item) {
        this.chooser = chooser;
        this.button = button;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ChooserPopup chooser = this.chooser;
        RadioButton button = this.button;
        // Clicking a radio button that is already checked leaves it checked, so that click
        // schedules the task too.
        if (button.isChecked()) {
            button.postDelayed(new AdActionTask(chooser, this.item, 5), 250L);
        }
    }
}
