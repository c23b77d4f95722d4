/*
 * Callback handed to a macro run by ConnectionThread kind 1; it only re-posts work to the UI
 * thread of the request's activity. Kind 0 posts an ActivityTask carrying the request, and any
 * other kind posts a MenuActionTask.
 */
package app.terminal;

import app.ads2.MenuActionTask;
import app.ui.ActivityTask;

public final class ConnectionResultTask implements Runnable {

    public final int kind; public final ConnectionThread worker;

    public ConnectionResultTask(ConnectionThread worker, int kind) { this.kind = kind; this.worker = worker; }

    @Override
    public final void run() {
        int kind = this.kind; ConnectionThread connThread = this.worker;
        switch(kind) {
        case 0: MacroSendRequest command = (MacroSendRequest)connThread.payload;
            command.activity.runOnUiThread(new ActivityTask(2, command));
		break;
		default: command = (MacroSendRequest)connThread.payload;
			command.activity.runOnUiThread(new MenuActionTask(9));
		}
    }
}
