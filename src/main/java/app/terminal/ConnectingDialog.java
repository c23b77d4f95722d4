/*
 * Progress popup tied to one Session. Dismissing it interrupts the session's connection thread,
 * clears that reference and posts a ConnectionUiTask that dismisses the dialog; with no thread
 * recorded, dismissal leaves the session unchanged.
 */
package app.terminal;

import popup.ProgressPopup;

public final class ConnectingDialog extends ProgressPopup {

	public final Session session;
	public ConnectingDialog(Session session) { super(); this.session = session; }

	// cancelling the dialog stops the running connection thread
	@Override
	public final void onDismiss() {
		Session session = this.session;
		Thread thread = session.thread;
		if(thread != null) {
			thread.interrupt();
			session.thread = null;
            ConnectionUiTask uiTask = new ConnectionUiTask(session, 0);
			session.activity.runOnUiThread(uiTask);
		}
	}
}
