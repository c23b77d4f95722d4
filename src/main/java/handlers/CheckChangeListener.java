/*
 * Copies a compound button's checked state into a TextHolder as the text "true" or "false", so the
 * holder follows the toggle on every change.
 */
package handlers;

import android.widget.CompoundButton;

import app.text.TextHolder;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final TextHolder target;

    public CheckChangeListener(TextHolder target, int index) {
        this.index = index;
        this.target = target;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Index 0 and every other index take the same path: the boolean is concatenated to an
        // empty string.
        switch (this.index) {
            case 0:
                this.target.setText("" + isChecked);
                break;
            default:
                this.target.setText("" + isChecked);
                break;
        }
    }
}
