/*
 * Settings screen for the main view. On exit, after the base exit, it shows or hides the RX/TX
 * counter according to the terminal setting, then reapplies text sizes and rebuilds the macro
 * buttons.
 */
package app.serial.ui;

import android.view.View;

import com.callelin.serialterminal.R;
import com.callelin.serialterminal.cv.CvMain;
import com.callelin.serialterminal.cv.CvSettings;

public final class RxCounterSettings extends CvSettings {

    public final CvMain main;

    public RxCounterSettings(CvMain main) {
        this.main = main;
    }

    @Override
    public final boolean onExit() {
        // The base exit runs first, and its result is returned unchanged after the view updates.
        boolean saved = super.onExit();
        CvMain main = this.main;
        View view;
        int visibility;
        if (main.settings.terminalSettings.rxTxCounter) {
            view = main.findViewById(R.id.tv_rx_tx_counter);
            visibility = View.VISIBLE;
        }
        else {
            view = main.findViewById(R.id.tv_rx_tx_counter);
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
        main.applyTextSizes();
        main.rebuildMacroButtons();
        return saved;
    }
}
