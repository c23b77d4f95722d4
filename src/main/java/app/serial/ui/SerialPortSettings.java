/*
 * Builds the serial port settings page: a title whose settings prefix is a clickable span, the
 * inflated form, and two fields bound through SettingsFieldWatcher to the baud rate and byte delay
 * of the given TransferStats, which edits write into.
 */
package app.serial.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads2.Logger;
import app.connection.TransferStats;
import app.ui.AppContext;
import app.ui.ActivityTask;
import app.ui.SpanAction;
import app.ui.TitledScreen;
import com.callelin.serialterminal.R;

import java.text.DecimalFormat;

public final class SerialPortSettings extends TitledScreen {

    /**
     * Shows the byte delay in milliseconds with up to three decimals, so 1500 microseconds appears
     * as 1.5.
     */
    public static final DecimalFormat threeDecimals = new DecimalFormat("#.###");
    public final TransferStats settings;

    public SerialPortSettings(TransferStats s) {
        settings = s;
        setTitleIcon(R.drawable.ic_settings_1);
        final String preTitle = AppContext.getString(R.string.title_settings);
        // The span covers only the first title's characters, so only that prefix reacts to taps,
        // not the arrow or the page name.
        int offset =preTitle.length();
        String title = preTitle +" -> "+ AppContext.getString(R.string.title_serial_port);
        SpannableString ss = new SpannableString(title);
        ss.setSpan(new SpanAction(this, 1), 0, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvTitle = (TextView)findViewById(R.id.appbase_tv_title);
        tvTitle.setText(ss);
        // Link movement is needed for the clickable span to receive taps.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());

        AppContext.registerTask(new ActivityTask(1, this));

        LinearLayout llContent = (LinearLayout)findViewById(R.id.appbase_ll_content);
        View.inflate(AppContext.getActivity(), R.layout.ll_settings_serial_port, llContent);

        EditText etBaud = (EditText)findViewById(R.id.et_baud);
        EditText etByteDelay = (EditText)findViewById(R.id.et_byte_delay);

        // Kind 0 binds the baud field, and kind 1 binds the byte delay.
        SettingsFieldWatcher hint = new SettingsFieldWatcher(this, etBaud, 0);
        Logger.bindEditText(etBaud, hint);
        hint = new SettingsFieldWatcher(this, etByteDelay, 1);
        Logger.bindEditText(etByteDelay, hint);
    }
}
