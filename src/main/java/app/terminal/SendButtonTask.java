/*
 * UI-thread result of a typed send, posted by SendResultTask. Kind 0 shows the not-connected
 * error; any other kind records non-empty sent text in the history and clears the input field.
 */
package app.terminal;

import android.widget.EditText;

import com.callelin.serialterminal.R;

import app.imageloader.CacheEntry;
import popup.BasePopup;
import popup.ErrorPopup;

import java.util.List;

public final class SendButtonTask implements Runnable {

	public final int kind; public final PayloadSendRequest request;
	public SendButtonTask(PayloadSendRequest request, int kind) { this.kind = kind; this.request = request; }

	@Override
	public final void run() {
		int kind = this.kind; PayloadSendRequest stream = this.request;
		switch(kind) {
		case 0:
			BasePopup popup = new ErrorPopup(R.string.err_not_connected_please_connect_first);
					popup.bindOutsideClick();
					popup.showOnUiThread();
		break;
		default: EditText dataField = stream.dataField;
            String str = dataField.getText().toString();
            // non-empty sent text is added to the input history
            if(str.length() > 0) {
                    // With history [a, b] and sent text c, the list becomes [a, b, c] and position
                    // becomes 3, one past the last entry.
                    CacheEntry historyEntry = stream.history;
                    List<String> history = (List<String>)historyEntry.data;
                    history.add(str);
                    historyEntry.position = history.size();
                }
                // The field is cleared even when it was already empty.
                dataField.setText("");
		}
	}
}
