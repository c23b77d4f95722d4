/*
 * SerialPortSettings uses this class to bind its two fields. setText parses input into the stats
 * and falls back to the field's hint on bad text; getText formats the stored value back for
 * display.
 */
package app.serial.ui;

import android.widget.EditText;

import app.text.TextHolder;

/**
 * Two-way binding between a text field and a TransferStats value; kind 0 is the baud rate, others
 * the byte delay.
 */
public final class SettingsFieldWatcher implements TextHolder {

    public final int kind;
    public final SerialPortSettings settings;
    public final EditText input;

    public SettingsFieldWatcher(SerialPortSettings settings, EditText input, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.input = input;
    }

    @Override
    public final void setText(String t) {
        switch (kind) {
        case 0: {
            try {
                settings.settings.baudRate = Integer.parseInt(t);
            }
            catch (NumberFormatException e) {
                // Unparsable text, such as empty input, stores the hint's number instead; the hint
                // must itself parse as an integer or this throws.
                settings.settings.baudRate = Integer.parseInt(input.getHint().toString());
            }
            break;
        }
        default: {
            try {
                // Input is in milliseconds, stored in microseconds; "1.5" gives 1500.
                settings.settings.byteDelayMicros = (long) (Double.parseDouble(t) *1000.0);
            }
            catch (NumberFormatException e) {
                // The hint value is stored as is, with no scaling, so a hint of 2 gives
                // byteDelayMicros 2.
                settings.settings.byteDelayMicros = Integer.parseInt(input.getHint().toString());
            }
            break;
        }
        }
    }

    @Override
    public final String getText() {
        switch (kind) {
        case 0: {
            return settings.settings.baudRate +"";
        }
        default: {
            // Divides by 1000 to get back to milliseconds, so 1500 shows as 1.5 and 1234567 as
            // 1234.567.
            return SerialPortSettings.threeDecimals.format(settings.settings.byteDelayMicros / 1000.0);
        }
        }
    }
}
