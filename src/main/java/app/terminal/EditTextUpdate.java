/*
 * UI-thread edit of a macro request's input field with text produced by a macro run. Kind 0
 * replaces the whole content and moves the cursor to the end; any other kind inserts the text at
 * the selection.
 */
package app.terminal;

import android.text.Editable;
import android.widget.EditText;

public final class EditTextUpdate implements Runnable {

	public final int kind; public final MacroSendRequest target; public final String text;
	public EditTextUpdate(MacroSendRequest target, String text, int kind) { this.kind = kind; this.target = target; this.text = text; }

	@Override
	public final void run() {
		switch(kind) {
		case 0:
			EditText input = target.input; input.setText(text); input.setSelection(text.length());
		break;
		default:
			// replaces the current selection with the text and puts the cursor after it
			input = target.input; Editable editable = input.getText();
				// Min and max put a backwards selection in order; e.g. "abcdef" selected from 4
				// back to 2 with text "X" becomes "abXef", with the cursor at 3.
				int start = Math.min(input.getSelectionStart(), input.getSelectionEnd()); int end = Math.max(input.getSelectionStart(), input.getSelectionEnd());
				if(end > start) editable.delete(start, end);
				editable.insert(start, text);
				input.setText(editable); input.setSelection(start + text.length());
		}
	}
}
