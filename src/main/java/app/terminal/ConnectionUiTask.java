/*
 * Runs on the UI thread and drives a Session's popup. Kinds 0 and 1 dismiss session.dialog, kind 2
 * creates and shows a new ConnectingDialog at progress 0, and any other kind shows the
 * not-connected error popup.
 */
package app.terminal;

import com.callelin.serialterminal.R;

import app.ui.AppContext;
import popup.BasePopup;
import popup.ErrorPopup;
import prefs.ByteFormat;

public final class ConnectionUiTask implements Runnable {

    public final int kind; public final Session session;

    public ConnectionUiTask(Session session, int kind) { this.kind = kind; this.session = session; }

    @Override
    public final void run() {
        int kind = this.kind; Session session = this.session;
        switch(kind) {
        case 0: AppContext.dismissPopup(session.dialog);
		break;
		case 1: AppContext.dismissPopup(session.dialog);
		break;
        case 2: session.dialog = new ConnectingDialog(session);
			// The message is the quoted session name followed by the formatted payload size; e.g.
			// a session named COM1 with a 1024-byte payload gives "COM1", then ByteFormat's text
			// for 1024.
			String message = "\""+session.name+"\", "+ByteFormat.format(session.payload.length);
			session.dialog.setMessage(message);
			session.dialog.setProgress(0);
			session.dialog.showOnUiThread();
		break;
        default:
            BasePopup popup = new ErrorPopup(R.string.err_not_connected_please_connect_first);
			popup.bindOutsideClick();
			popup.showOnUiThread();
		break;
		}
    }
}
