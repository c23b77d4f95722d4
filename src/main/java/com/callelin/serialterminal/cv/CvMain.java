/*
 * Main terminal screen: it inflates the console layout into the base content area, binds the
 * shared ConnectionManager's console writer to its history view, and builds the overflow menu and
 * macro button rows from Settings. Typed commands, macros and files are sent in the background by
 * static helpers that take the screen, build a request whose block size comes from the baud rate,
 * and run it on a ConnectionThread. onResume reattaches the console to this screen's history view
 * and trims it. onExit steps from closing the menu, to one interstitial, to disconnecting.
 */
package com.callelin.serialterminal.cv;

import app.buffer.ConsoleWriter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.connection.ConnectionManager;
import app.connection.DeferredAction;

import app.serial.ui.MainHolder;
import app.serial.ui.SerialRxListener;
import app.serial.ui.TitleUpdater;

import com.callelin.serialterminal.R;
import com.callelin.serialterminal.Settings;

import app.ads.AdActionTask;
import app.ads.AdKey;
import app.ads.AdState;
import app.ads.InterstitialController;

import app.ads2.AdPrefs;
import app.ads2.DisplayUtils;
import app.ads2.Globals;
import app.ads2.InterstitialBuilder;
import app.ads2.Logger;
import app.ads2.MenuActionTask;

import app.terminal.ConnectionThread;
import app.terminal.MacroSendRequest;
import app.terminal.Session;
import app.terminal.TerminalSettings;

import ads.internal.AdCallbackHub;

import app.command.ButtonConfig;
import app.command.ButtonList;

import app.ui.ActivityTask;
import app.ui.AppContext;
import app.ui.ButtonAction;
import app.ui.MenuClickListener;
import app.ui.OverflowMenuScreen;

import popup.PopupItem;

import util.SettingsProvider;
import util.UriHelper;

import app.activity.AppActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class CvMain extends OverflowMenuScreen {
	public final TextView history;
	public final LinearLayout macroButtons;
	public final EditText commandInput;
	public final TextView plusEnding;
	public final EditText ending;
	
	public final Settings settings;
	
	// flag to track if
	// interstitial ad was shown
	public boolean interstitialShown;
	// no flag
	public static final int NO_FLAG = 0;
	
	/**
	 * The interstitial controller is stored in a static field of DisplayUtils, so creating a new
	 * screen replaces the one any earlier screen set up.
	 */
	public CvMain() {
		super();
		// load interstitial ad
		DisplayUtils.interstitialController = new InterstitialController(new AdState());
		DisplayUtils.interstitialController.setInterstitialAd(AdKey.INTERSTITIAL);
		DisplayUtils.interstitialController.pendingAction = new MenuActionTask(4);
		DisplayUtils.interstitialController.initialize(AppContext.getActivity());
		
		AppContext.registerTask(new ActivityTask(1, this));

		// ll_main must be inflated into the base content container before the findViewById calls
		// below, or the history, input and ending fields would be null.
		LinearLayout v = (LinearLayout) findViewById(R.id.appbase_ll_content);
		View.inflate(AppContext.getActivity(), R.layout.ll_main, v);
		history = (TextView) findViewById(R.id.tv_history);
		macroButtons = (LinearLayout) findViewById(R.id.ll_macro_buttons);
		commandInput = (EditText) findViewById(R.id.et_command);
		plusEnding = (TextView) findViewById(R.id.tv_plus_ending);
		ending = (EditText) findViewById(R.id.et_ending);
		
		setTitleIcon(R.drawable.ic_terminal_1);
		
		// get settings
		settings = (Settings) SettingsProvider.get();
		
		// The ConnectionManager is a process-wide singleton, so the console colours, status view
		// and mainScreen set here are shared state that later screens overwrite.
		final ConnectionManager cm = ConnectionManager.getInstance();
		
		// set colors of console writer
		cm.console.sentColor      = Logger.blendColor(0xFF00FF00, Logger.resolveColor(AppContext.getActivity(), android.R.attr.colorForeground), 0.6f); // blend with theme default text color
		cm.console.receivedColor  = Logger.blendColor(0xFFFF5050, Logger.resolveColor(AppContext.getActivity(), android.R.attr.colorForeground), 0.4f); // blend with theme default text color
		
		//*************** overflow menu ***************
		final AppActivity cntx = AppContext.getActivity();
		// Menu order is the order of insertion; the send-file entry is added but marked disabled.
		Vector<PopupItem> items = new Vector<PopupItem>();
		items.add(new PopupItem(R.drawable.ic_connected,     R.string.option_connect,      new AdActionTask(cm, cntx, 8)));
		items.add(new PopupItem(R.drawable.ic_disconnected,  R.string.option_disconnect,   new DeferredAction(cm, 1)));
		// disabled
		PopupItem mi = new PopupItem(R.drawable.ic_file_type_file_1,  R.string.option_send_file, new MenuActionTask(5));
		mi.disabled = true;
		items.add(mi);
		String clear = AppContext.getString(R.string.cmd_clear_terminal);
		if ("șterge conținut terminal".equals(clear)) { // handle long word
			clear = "șterge conținut";
		}
		items.add(new PopupItem(clear, new AdActionTask(this, cm, 9))); 
		items.add(new PopupItem(R.drawable.ic_info_1,        R.string.title_about,         new MenuActionTask(6)));
		items.add(new PopupItem(R.drawable.ic_settings_1,    R.string.title_settings,      new TitleUpdater(this, 1)));
		items.add(new PopupItem(R.drawable.ic_app_1,         R.string.option_more_apps,    new MenuActionTask(7)));
		setMenuOptions(items);
		// *************************************************
		
		// set TextView for counters  
		cm.statusView = (TextView) findViewById(R.id.tv_rx_tx_counter);
		// hide/show RX/TX status counter
		findViewById(R.id.tv_rx_tx_counter).setVisibility(settings.terminalSettings.rxTxCounter ? android.view.View.VISIBLE : android.view.View.GONE);

		// Both calls rely on the view fields and settings assigned above, so they must stay after
		// those assignments.
		applyTextSizes();
		
		// build macro buttons from settings
		rebuildMacroButtons();

        cm.mainScreen = new MainHolder(this);

		// show disconnected
		int bufferSize = cm.settings.terminalSettings.historyBufferSize;
		AppContext.getActivity().runOnUiThread(new TitleUpdater(this, 2));

		// handle button(s)
		findViewById(R.id.btn_send).setOnClickListener(new MenuClickListener(this, 2));

		// set ending type  et_ending
		Logger.bindEditText((EditText) findViewById(R.id.et_ending), new AdCallbackHub(14, this));
	}
	
	/**
	 * Static entry point for a macro or command send: the request captures the input field, the
	 * button's config, the block size and the data mode at call time. It then runs on a new
	 * ConnectionThread, so the caller returns before the send finishes.
	 */
	public static void sendCommand(CvMain cv, ButtonConfig bc) {
		final ConnectionManager cm = ConnectionManager.getInstance();
		final Settings settings = cv.settings;
		MacroSendRequest task = new MacroSendRequest(cm.sendController, new SerialRxListener(cm, settings.terminalSettings.localEcho, 1), cv.commandInput, bc, cv.getSendBlockSize(), settings.commandInputSettings.dataMode);
		new ConnectionThread(1,  task).start();
	}
	
	/**
	 * Bytes per send block scale with the port speed, with a floor of 8. For example, 9600 baud
	 * gives 96, 115200 gives 1152, and 300 baud gives 3, which is raised to 8.
	 */
	private int getSendBlockSize() {
		// respect COM port speed
		int blockSize = settings.serialSettings.baudRate / 100;
		if (blockSize < 8) { // minimum send block size:
			blockSize = 8;
		}
		return blockSize;
	}
	
	
	// send file
	public static void sendFile(CvMain cv, Uri uri) {
		// use the display name, else the last path segment
		String fileName = UriHelper.getDisplayName(uri);
		// When the resolver gives no display name, the last segment of the URI path is used, so
		// "/docs/log.txt" becomes "log.txt". A null path leaves the name null, and the send is
		// reported as an error.
		if (fileName == null) {
			fileName = uri.getPath();
			if (fileName == null) {
				fileName = null;
			} else if (fileName.contains("/")) {
				fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
			}
		}
		
		// The whole file is buffered in memory in 1024-byte reads. A null stream gives an empty
		// array and still sends, while any exception sets data to null so the error branch runs.
		// try-with-resources closes the stream on both paths.
		byte[] data = null;
		try (InputStream in = UriHelper.context.getContentResolver().openInputStream(uri)) {
			if (in == null) {
				data = new byte[0];
			} else {
				final ByteArrayOutputStream fileData = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int read = 0;
				while ((read = in.read(buffer)) != -1) {
					fileData.write(buffer, 0, read);
				}
				data = fileData.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
			data = null;
		}
		// Errors are not shown directly but queued as an AdActionTask with code 4 carrying the
		// message.
		if (fileName == null || data == null) {
			final String err = AppContext.getString(R.string.err_cannot_read_input_file);
			AppContext.registerTask(new AdActionTask(err, null, 4));
		} else {
			final ConnectionManager cm = ConnectionManager.getInstance();
			int blockSize = cv.getSendBlockSize(); 
			boolean localEcho = cv.settings.terminalSettings.localEcho;
			// The session keeps a reference to its own thread, and that field is assigned before
			// start() so the running session can reach it.
			Session session = new Session(cm.sendController, new SerialRxListener(cm, localEcho, 2), fileName, data, blockSize);
			// start send sequence
			session.thread = new ConnectionThread(0, session);
			session.thread.start();
		}
	}
	
	/**
	 * Back handling takes up to three presses. An open overflow menu is closed first. Then the
	 * interstitial is shown once and the press is consumed. Only after that is the port
	 * disconnected, the manager reset, and the exit passed to the superclass.
	 */
	@Override
	public final boolean onExit() {
		if (super.menuContainer.getVisibility() == View.VISIBLE) {
			// close overflow menu
			super.hideMenu();
			return true;
		}
		if (!interstitialShown) {
			// attempt to show interstitial ad
			InterstitialController controller = DisplayUtils.interstitialController;
			AppActivity activity = AppContext.getActivity();
			AdPrefs prefs = Globals.prefs;
			// The skip value comes from the static preference "iskip", with 0.0 when it is absent.
			double skip = AdPrefs.getDouble("iskip", 0.0);
			((InterstitialBuilder) controller.loader.get()).show(activity, null, skip, null);
			interstitialShown = true;
			return true;
		}
		// attempt to disconnect COM port
		final ConnectionManager cm = ConnectionManager.getInstance();
		// The connection task is told to disconnect before reset() clears the manager's state.
		cm.connectionTask.disconnect();	
		cm.reset();
		return super.onExit();
	}

	
	@Override
	public final void onResume() {
		super.onResume();

		// data input mode hint
		switch (settings.commandInputSettings.dataMode) {
		case "data_mode_hex":
			commandInput.setHint(R.string.type_hex_command);
			plusEnding.setVisibility(View.GONE);
			ending.setVisibility(View.GONE);
			break;
			
		case "data_mode_text":
			commandInput.setHint(R.string.type_command);
			plusEnding.setVisibility(View.VISIBLE);
			ending.setVisibility(View.VISIBLE);
			break;
		}
		
		final ConnectionManager cm = ConnectionManager.getInstance();
		cm.addTxBytes(0);
		
		// The console writer outlives this screen. A fresh console takes this history view
		// directly. Otherwise the old view's text is copied in as EDITABLE, which the later
		// getEditableText() trimming depends on, and the view is then switched to this one.
		AdActionTask scrollRunnable = new AdActionTask((ScrollView) findViewById(R.id.sv_history), history, 7);
		ConsoleWriter console = cm.console;
		console.scrollRunnable = scrollRunnable;
		if (console.view == null) {
			console.view  = history;
		} else {
			history.setText(console.view.getText(), TextView.BufferType.EDITABLE);
			console.view = history;
			// scroll to end position
			history.post(console.scrollRunnable);
		}
		final TerminalSettings ts = cm.settings.terminalSettings;
		String displayMode  = ts.dataMode;
		int maxLength = ts.historyBufferSize;
		boolean hexMode = "data_mode_hex".equals(displayMode);
		// Changing between hex and text display clears the history, so output written in one
		// format is not kept beside the other.
		if (console.hexMode != hexMode) {
			console.hexMode = hexMode;
			console.view.setText("");
		}
		// Limit the number of characters displayed by deleting the oldest ones.
		console.maxLength = maxLength;
		// A maxLength of zero or less turns trimming off. Otherwise the oldest characters are
		// dropped: with maxLength 1000 and 1250 characters shown, the first 250 are deleted.
		if (console.maxLength > 0) {
			final int delete = console.view.length() - console.maxLength;
			if (delete > 0) {
				console.view.getEditableText().delete(0, delete);
			}
		}
		// The scroll is posted rather than run, so it happens after the new text has been laid
		// out.
		console.view.post(console.scrollRunnable);
	}

	
	/**
	 * The terminal font size applies to the history view, and the command-input font size applies
	 * to the input, the "+" label and the ending field alike.
	 */
	public final void applyTextSizes() {
		final Settings s = settings;
		// terminal text view
		float size = s.terminalSettings.fontSize;
		history.setTextSize(size);
		// command input text views
		size = s.commandInputSettings.fontSize;
		commandInput.setTextSize(size);
		plusEnding.setTextSize(size);
		ending.setTextSize(size);
	}
	
	/**
	 * Rebuilds the rows from scratch on each call. The total button count across all lists decides
	 * whether the container is shown at all. Each ButtonList then becomes one horizontally
	 * scrollable row, so a list with no buttons still adds an empty row when others have buttons.
	 */
	public final void rebuildMacroButtons() {
		// remove old controls
		final LinearLayout rootLayout = macroButtons;
		rootLayout.removeAllViews();
		// get number of macro buttons
		int len = 0;
		// The settings payload is cast unchecked to Vector<ButtonList>; any other payload type
		// fails here with a ClassCastException.
		for (ButtonList bl : (Vector<ButtonList>) settings.macroButtons.payload) {
			len += bl.buttons.size();
		}
		// show/hide row
		View v = rootLayout;
		int flag = len == 0 ? View.GONE : View.VISIBLE;
		v.setVisibility(flag);
		if (len > 0) {
			// 1.25dp margin on each side
			final int margin = DisplayUtils.dpToPx(1.25f);
			// handle row(s)
			for (ButtonList bl : (Vector<ButtonList>) settings.macroButtons.payload) {
				// create new horizontal LinearLayout
				LinearLayout llRow = new LinearLayout(AppContext.getActivity());
				LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				llRow.setOrientation(LinearLayout.HORIZONTAL);
				llRow.setLayoutParams(llParams);
				// handle buttons
				for (ButtonConfig button : bl.buttons) {
					Button btn = new Button(AppContext.getActivity());
					// set caption
					btn.setText(button.text);
					// set margin
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(margin, margin, margin, margin);
					btn.setLayoutParams(params);
					// prevent capitalization
					btn.setAllCaps(false);
					// handle single click
					btn.setOnClickListener(new ButtonAction(this, button, 2));
					llRow.addView(btn);
				}
				HorizontalScrollView hsv = new HorizontalScrollView(AppContext.getActivity());
				hsv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				hsv.setScrollbarFadingEnabled(false);
				hsv.addView(llRow);
				rootLayout.addView(hsv);
			}
		}
	}
}
