/*
 * State for one payload send to a named connection, shared between UI tasks and the worker. The
 * final fields are fixed at construction, while thread and dialog change as the send progresses.
 */
package app.terminal;

import app.activity.AppActivity;
import app.connection.SendController;
import app.serial.ui.SerialRxListener;
import app.ui.AppContext;

public final class Session {

    public final SendController connection;
    public final ByteSink sink;
    public final String name;
    public final byte[] payload;
    public final int timeout;
    public final AppActivity activity;
    public final boolean verbose;

    /**
     * Set to null by ConnectingDialog.onDismiss and by ConnectionStateTask kinds 0, 3 and 4; a
     * null value means there is nothing to interrupt.
     */
    public ConnectionThread thread;
    /**
     * Replaced by a new ConnectingDialog each time ConnectionUiTask kind 2 runs.
     */
    public ConnectingDialog dialog;

    public Session(SendController connection, SerialRxListener sink, String name, byte[] payload, int timeout) {
        this.connection = connection;
        this.sink = sink;
        this.name = name;
        this.payload = payload;
        this.timeout = timeout;

        this.activity = AppContext.getActivity();
        this.verbose = false;
    }
}
