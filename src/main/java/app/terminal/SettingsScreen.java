/*
 * Settings page with two forms, chosen by constructor: one edits a TerminalSettings, the other a
 * CommandInputSettings. Each constructor builds a title whose leading "Settings" part is a link,
 * inflates its layout into the content area, and binds each control to a TextHolder that reads and
 * writes one settings field. Values then move between the widgets and the settings object only
 * through those bindings.
 */
package app.terminal;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callelin.serialterminal.R;

import app.ads2.Logger;
import app.ui.AppContext;
import app.ui.MenuClickListener;
import app.ui.SpanAction;
import app.ui.TitledScreen;

public final class SettingsScreen extends TitledScreen {

	public static final int DEFAULT_TAB;

	static {
		DEFAULT_TAB = 0;
	}

    /**
     * Typed as Object so either settings class can be stored. Each binding casts it, so
     * TerminalSettingBinding works only with the TerminalSettings constructor and
     * CommandInputBinding only with the other; a mismatch throws ClassCastException.
     */
    public final Object settings;

    public SettingsScreen(TerminalSettings settings) {
        this.settings = settings;
	    setTitleIcon(R.drawable.ic_settings_1);
		String settingsTitle = AppContext.getString(R.string.title_settings);
		// The link span ends at the length of the localized settings title; e.g. an 8-character
		// title covers indices 0 to 8 and leaves " -> Terminal" as plain text.
		int settingsTitleEnd = settingsTitle.length();
		String title = settingsTitle + " -> ";
			title += AppContext.getString(R.string.title_terminal);
        SpannableString ss = new SpannableString(title);
        // the "Settings" part of the title is a clickable link
        ss.setSpan(new SpanAction(this, 4), 0, settingsTitleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView tv = (TextView)findViewById(R.id.appbase_tv_title); tv.setText(ss); tv.setMovementMethod(LinkMovementMethod.getInstance());
		LinearLayout llCont = (LinearLayout) findViewById(R.id.appbase_ll_content);
		Activity a = AppContext.getActivity(); View.inflate(a, R.layout.ll_settings_terminal, llCont);
		EditText etFontSize = (EditText) findViewById(R.id.et_font_size);
		CheckBox cbLocalEcho = (CheckBox) findViewById(R.id.cb_local_echo);
		CheckBox cbRxTxCounter = (CheckBox) findViewById(R.id.cb_rx_tx_counter);
		EditText etBufferSize = (EditText) findViewById(R.id.et_buffer_size);
		RadioButton rbHex = (RadioButton) findViewById(R.id.rb_mode_hex);
        // Binding kinds must match TerminalSettingBinding's order: 0 font size, 1 local echo, 2
        // rx/tx counter, 3 buffer size, 4 hex mode.
        Logger.bindEditText(etFontSize, new TerminalSettingBinding(this, 0));
		Logger.bindCheckBox(cbLocalEcho, new TerminalSettingBinding(this, 1));
		Logger.bindCheckBox(cbRxTxCounter, new TerminalSettingBinding(this, 2));
		Logger.bindEditText(etBufferSize, new TerminalSettingBinding(this, 3));
		Logger.bindRadioButton(rbHex, new TerminalSettingBinding(this, 4));
		// The packet-delimiters button gets MenuClickListener kind 4 on this screen.
		findViewById(R.id.btn_packet_delimiters).setOnClickListener(new MenuClickListener(this, 4));
    }

    /**
     * Same title and binding pattern for the command-input form, using SpanAction kind 2 and
     * CommandInputBinding modes 0 (font size) and 1 (hex flag).
     */
    public SettingsScreen(CommandInputSettings settings) {
        this.settings = settings;
	    setTitleIcon(R.drawable.ic_settings_1);
		String settingsTitle = AppContext.getString(R.string.title_settings);
		int settingsTitleEnd = settingsTitle.length();
		String title = settingsTitle + " -> ";
			title += AppContext.getString(R.string.title_command_input);
        SpannableString ss = new SpannableString(title);
        ss.setSpan(new SpanAction(this, 2), 0, settingsTitleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView tv = (TextView)findViewById(R.id.appbase_tv_title); tv.setText(ss); tv.setMovementMethod(LinkMovementMethod.getInstance());
		LinearLayout llCont = (LinearLayout) findViewById(R.id.appbase_ll_content);
		Activity a = AppContext.getActivity(); View.inflate(a, R.layout.ll_settings_command_input, llCont);
		EditText etFontSize = (EditText)findViewById(R.id.et_font_size);
		RadioButton rbHex = (RadioButton)findViewById(R.id.rb_mode_hex);
        Logger.bindEditText(etFontSize, new CommandInputBinding(this, 0));
		Logger.bindRadioButton(rbHex, new CommandInputBinding(this, 1));
    }
}
