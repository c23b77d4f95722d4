/*
 * Callback set for a Session's send, built by ConnectionThread with kinds 0 to 4. Each kind reads
 * the Session back from the worker's payload, may update it, and posts UI work to the session's
 * activity. Kinds 0, 3 and 4 clear session.thread, so a later dismissal of ConnectingDialog finds
 * nothing to interrupt.
 */
package app.terminal;

import android.app.Activity;

import app.ads2.MenuActionTask;

public final class ConnectionStateTask implements Runnable {

    public final int kind; public final ConnectionThread worker;

    public ConnectionStateTask(ConnectionThread worker, int kind) { this.kind = kind; this.worker = worker; }

    @Override
    public final void run() {
        int kind = this.kind; ConnectionThread connThread = this.worker;
        switch(kind) {
        // Kind 0 ends in the not-connected error popup, because ConnectionUiTask kind 3 falls
        // through to its default branch.
        case 0: Session session = (Session)connThread.payload;
			session.thread = null;
            ConnectionUiTask uiTask = new ConnectionUiTask(session, 3);
			session.activity.runOnUiThread(uiTask);
		break;
		case 1: session = (Session)connThread.payload;
            // Kind 1 creates and shows a fresh ConnectingDialog.
            session.activity.runOnUiThread(new ConnectionUiTask(session, 2));
		break;
        case 2: session = (Session)connThread.payload;
			uiTask = new ConnectionUiTask(session, 0);
            session.activity.runOnUiThread(uiTask);
		break;
        // Kind 3 acts only while a thread is still recorded: it interrupts the thread, dismisses
        // the dialog, then posts a MenuActionTask.
        case 3: session = (Session)connThread.payload;
			Thread thread = session.thread;
			if(thread != null) {
				Activity a = session.activity;
				if(thread != null) {
					thread.interrupt();
					session.thread = null;
					uiTask = new ConnectionUiTask(session, 0);
					a.runOnUiThread(uiTask);
				}
				a.runOnUiThread(new MenuActionTask(8));
			}
		break;
		// Kind 4 and above clear the thread and dismiss the dialog.
		default: session = (Session)connThread.payload;
			session.thread = null;
            uiTask = new ConnectionUiTask(session, 1);
			session.activity.runOnUiThread(uiTask);
		}
    }
}
