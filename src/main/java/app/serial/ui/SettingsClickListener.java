/*
 * Click handler that opens a settings page chosen by kind: 0 the serial port page, 1 the terminal
 * display page, and any other the command input page, each built from the owner's app settings.
 */
package app.serial.ui;

import android.view.View;

import app.terminal.SettingsScreen;
import com.callelin.serialterminal.R;
import com.callelin.serialterminal.cv.CvSettings;

public final class SettingsClickListener implements View.OnClickListener {

    public final int kind;
    public final CvSettings owner;

    public SettingsClickListener(CvSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
        case 0: {
            new SerialPortSettings(owner.appSettings.serialSettings).show();
            break;
        }
        case 1: {
            // The display and command input pages share SettingsScreen and differ only in the
            // settings object and this hidden button.
            SettingsScreen screen = new SettingsScreen(owner.appSettings.terminalSettings);
            // The packet delimiter button is hidden on the display page.
            screen.findViewById(R.id.btn_packet_delimiters).setVisibility(View.GONE);
            screen.show();
            break;
        }
        default: {
            new SettingsScreen(owner.appSettings.commandInputSettings).show();
            break;
        }
        }
    }
}
