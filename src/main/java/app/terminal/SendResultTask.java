/*
 * Callback for a typed send started by ConnectionThread's default branch; it only posts work to
 * the request's activity on the UI thread. Kind 0 posts the not-connected error, kind 1 posts the
 * history update and field clearing, and any other kind posts a MenuActionTask.
 */
package app.terminal;

import app.ads2.MenuActionTask;

public final class SendResultTask implements Runnable {

    public final int kind; public final ConnectionThread worker;
    public SendResultTask(ConnectionThread worker, int kind) { this.kind = kind; this.worker = worker; }

    @Override
    public final void run() {
        int kind = this.kind; ConnectionThread connThread = this.worker;
        switch(kind) {
        case 0: PayloadSendRequest stream = (PayloadSendRequest)connThread.payload;
            stream.activity.runOnUiThread(new SendButtonTask(stream, 0));
		break;
        case 1: stream = (PayloadSendRequest)connThread.payload;
            stream.activity.runOnUiThread(new SendButtonTask(stream, 1));
		break;
		default: stream = (PayloadSendRequest)connThread.payload;
			stream.activity.runOnUiThread(new MenuActionTask(10));
		}
    }
}
