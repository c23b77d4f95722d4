/*
 * Immutable bundle of everything one macro run needs. It is read by ConnectionThread kind 1 and by
 * that thread's callbacks, which post their results through activity and input.
 */
package app.terminal;

import android.widget.EditText;

import app.activity.AppActivity;
import app.command.ButtonConfig;
import app.connection.SendController;
import app.serial.ui.SerialRxListener;
import app.ui.AppContext;

public final class MacroSendRequest {

	public final SendController connection; public final ByteSink sink;
	public final EditText input;
	public final ButtonConfig template;
	public final int timeout;
	public final String label;
	public final AppActivity activity;
	public final boolean verbose;

	public MacroSendRequest(SendController connection, SerialRxListener sink, EditText input, ButtonConfig template, int timeout, String label) {
		this.connection = connection;
        this.sink = sink;
        this.input = input;
		this.template = template;
        this.timeout = timeout;
		this.label = label;
		// The activity is captured once at construction, so callbacks post to the activity that
		// was current when the request was made.
		this.activity = AppContext.getActivity();
		// Requests built by this constructor always have verbose set to false.
		this.verbose = false;
	}
}
