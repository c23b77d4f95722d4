package app.terminal;

import android.text.Editable;
import android.widget.EditText;

/**
 * Writes text into the macro input on the UI thread; kind 0 replaces it, others insert at the
 * cursor.
 */
public final class EditTextUpdate implements Runnable {

	public final int kind; public final MacroSendRequest target; public final String text;
	public EditTextUpdate(MacroSendRequest target, String text, int kind) { this.kind = kind; this.target = target; this.text = text; }

	@Override
	public final void run() {
		int kind = this.kind; MacroSendRequest request = this.target; String str = this.text;
		switch(kind) {
		case 0:
			// The cursor goes to the end of the new text.
			EditText input = request.input; input.setText(str); input.setSelection(str.length());
		break;
		default:
			// replaces the current selection with the text and puts the cursor after it
			input = request.input; Editable editable = input.getText();
				int start = Math.min(input.getSelectionStart(), input.getSelectionEnd()); int end = Math.max(input.getSelectionStart(), input.getSelectionEnd());
				// Deleting first makes start the insertion point whether or not text was selected.
				if(end > start) editable.delete(start, end);
				editable.insert(start, str);
				input.setText(editable); input.setSelection(start + str.length());
		}
	}
}
