/*
 * Text output of a macro run, built by ConnectionThread kind 1. append posts an EditTextUpdate to
 * the UI thread: kind 0 inserts at the input's selection, and any other kind replaces the whole
 * input.
 */
package app.terminal;

public final class TerminalOutput {

	public final int kind; public final ConnectionThread worker;
	public TerminalOutput(ConnectionThread worker, int kind) { this.kind = kind; this.worker = worker; }

	public final void append(String str) {
		int kind = this.kind; ConnectionThread connThread = this.worker;
		switch(kind) {
		case 0: MacroSendRequest command = (MacroSendRequest)connThread.payload;
			command.activity.runOnUiThread(new EditTextUpdate(command, str, 1));
		break;
		default: command = (MacroSendRequest)connThread.payload; command.activity.runOnUiThread(new EditTextUpdate(command, str, 0));
		}
	}
}
