/*
 * Settings page for the four packet-delimiter strings of a TerminalSettings: rx prefix, rx suffix,
 * tx prefix and tx suffix. Each field is bound through a DelimiterBinding. A horizontal bar of
 * buttons offers ready-made delimiter pieces: addInsertButton describes each piece as a
 * ButtonConfig with one insert_text command, and the constructor turns those configs into Android
 * buttons whose click handlers receive the text to insert. A shared ScrollOnFocus moves the bar
 * below whichever field gains focus and records that field in focusedField.
 */
package app.terminal;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.serialterminal.R;

import app.ads2.DisplayUtils;
import app.ads2.Logger;
import app.command.ButtonConfig;
import app.command.ButtonList;
import app.command.CommandConfig;
import app.ui.AppContext;
import app.ui.ButtonAction;
import app.ui.SpanAction;
import app.ui.TitledScreen;

import java.util.Vector;

public final class PacketDelimitersScreen extends TitledScreen {

    public final TerminalSettings settings;
	/**
	 * Last delimiter field that gained focus, set by ScrollOnFocus; it stays null until a field is
	 * focused.
	 */
	public EditText focusedField;

    public PacketDelimitersScreen(TerminalSettings settings) {
        this.settings = settings;
	    setTitleIcon(R.drawable.ic_settings_1);
		String settingsTitle = AppContext.getString(R.string.title_settings);
			settingsTitle += " -> ";
			settingsTitle += AppContext.getString(R.string.title_terminal);
    	int settingsTitleEnd = settingsTitle.length();
		// The title reads "Settings -> Terminal -> Packet delimiters", and the SpanAction link
		// covers the first two parts up to settingsTitleEnd.
		String title = settingsTitle + " -> ";
			title += AppContext.getString(R.string.title_packet_delimiters);
        SpannableString ss = new SpannableString(title);
		ss.setSpan(new SpanAction(this, 3), 0, settingsTitleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod lets clickable spans in the title react to touches.
		TextView tv = (TextView)findViewById(R.id.appbase_tv_title); tv.setText(ss); tv.setMovementMethod(LinkMovementMethod.getInstance());
		LinearLayout llCont = (LinearLayout) findViewById(R.id.appbase_ll_content);
		Activity a = AppContext.getActivity(); View.inflate(a, R.layout.ll_settings_packet_delimiters, llCont);
		LinearLayout llParent = (LinearLayout) findViewById(R.id.ll_packet_delimiters);
		EditText etRxPrefix = (EditText) findViewById(R.id.et_rx_pd_prefix);
		EditText etRxSuffix = (EditText) findViewById(R.id.et_rx_pd_suffix);
		EditText etTxPrefix = (EditText) findViewById(R.id.et_tx_pd_prefix);
		EditText etTxSuffix = (EditText) findViewById(R.id.et_tx_pd_suffix);
		// The bar is built here but not added to any layout; ScrollOnFocus attaches it when a
		// field first gains focus.
		HorizontalScrollView sv = new HorizontalScrollView(AppContext.getActivity());
		sv.setScrollbarFadingEnabled(false); LinearLayout ll = new LinearLayout(AppContext.getActivity()); ll.setOrientation(LinearLayout.HORIZONTAL); sv.addView(ll);
		ButtonList buttonList = ButtonList.parse("");
		{
			// The label shows a backslash and n as two visible characters, while the inserted text
			// is a real newline character.
			String delimiter = "\\n"; addInsertButton(buttonList, delimiter, "\n");
			delimiter = "-----"; addInsertButton(buttonList, delimiter, "-----");
			// From here on, labels are localized strings and the inserted text is a bracketed
			// placeholder such as "[yyyy-MM-dd]".
			delimiter = AppContext.getString(R.string.title_date); addInsertButton(buttonList, delimiter, "[yyyy-MM-dd]");
			delimiter = AppContext.getString(R.string.title_time); addInsertButton(buttonList, delimiter, "[HH:mm:ss.SSS]");
			delimiter = AppContext.getString(R.string.title_remote_ip_address); addInsertButton(buttonList, delimiter, "[remote_ip_address]");
			delimiter = AppContext.getString(R.string.title_remote_port); addInsertButton(buttonList, delimiter, "[remote_port]");
			delimiter = AppContext.getString(R.string.title_local_ip_address); addInsertButton(buttonList, delimiter, "[local_ip_address]");
			delimiter = AppContext.getString(R.string.title_local_port); addInsertButton(buttonList, delimiter, "[local_port]");
			delimiter = AppContext.getString(R.string.title_packet_length); addInsertButton(buttonList, delimiter, "[len]");
			delimiter = AppContext.getString(R.string.title_packet_length_in_bytes); addInsertButton(buttonList, delimiter, "[len_B]");
		}
		// The 1.25 dp margin is converted to pixels once and reused for every side of every
		// button.
		int margin = DisplayUtils.dpToPx(1.25f);
		for(ButtonConfig button : buttonList.buttons) {
			String buttonText = button.text;
			// Relies on the structure built by addInsertButton: one command per button, whose
			// first argument is the text to insert.
			String delimiter = button.commands.get(0).arguments.get(0);
			android.widget.Button b = new android.widget.Button(AppContext.getActivity());
			// Caps are turned off so labels such as "\n" keep their letter case.
			b.setAllCaps(false);
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, margin, margin, margin);
			b.setLayoutParams(lp);
			b.setText(buttonText);
			b.setOnClickListener(new ButtonAction(this, delimiter, 3));
			ll.addView(b);
		}
		// Binding kinds 0 to 3 must match DelimiterBinding's order: rx prefix, rx suffix, tx
		// prefix, tx suffix.
		Logger.bindEditText(etRxPrefix, new DelimiterBinding(this, 0));
		Logger.bindEditText(etRxSuffix, new DelimiterBinding(this, 1));
		Logger.bindEditText(etTxPrefix, new DelimiterBinding(this, 2));
		Logger.bindEditText(etTxSuffix, new DelimiterBinding(this, 3));
		// One listener instance serves all four fields, so only one bar ever exists and it moves
		// between them.
		ScrollOnFocus scrollOnFocus = new ScrollOnFocus(this, sv, llParent);
		etRxPrefix.setOnFocusChangeListener(scrollOnFocus); etRxSuffix.setOnFocusChangeListener(scrollOnFocus);
		etTxPrefix.setOnFocusChangeListener(scrollOnFocus); etTxSuffix.setOnFocusChangeListener(scrollOnFocus);
    }

	// adds a button whose single "insert_text" command inserts the given text
	public static void addInsertButton(ButtonList buttonList, String delimiter, String insertText) {
		ButtonConfig button = ButtonConfig.parse("");
		button.text = delimiter;
		CommandConfig command = CommandConfig.parse("");
		command.command = "insert_text";
		Vector<String> args = new Vector<String>();
			// The vector holds exactly one element, which the constructor's loop reads back as
			// arguments.get(0).
			args.add(insertText);
		command.arguments = args;
		button.commands.add(command);
		buttonList.buttons.add(button);
	}
}
