/*
 * Byte sink that wraps each written chunk in a SerialRxTask and registers it with AppContext,
 * passing the same array rather than a copy, so counting and echo happen in that task. Kind 0
 * posts task kind 1, kind 1 posts kind 0, and all others post kind 2.
 */
package app.serial.ui;

import app.connection.ConnectionManager;
import app.terminal.ByteSink;
import app.ui.AppContext;

public final class SerialRxListener implements ByteSink {

    public final int kind;
    public final ConnectionManager session;
    public final boolean echo;

    public SerialRxListener(ConnectionManager session, boolean echo, int kind) {
        this.kind = kind;
        this.session = session;
        this.echo = echo;
    }

    @Override
    public final void write(final byte[] b, final int off, final int len) {
        switch (kind) {
        case 0: {
            AppContext.registerTask(new SerialRxTask(session, len, echo, b, off, 1));
            break;
        }
        case 1: {
            AppContext.registerTask(new SerialRxTask(session, len, echo, b, off, 0));
            break;
        }
        default: {
            AppContext.registerTask(new SerialRxTask(session, len, echo, b, off, 2));
            break;
        }
        }
    }
}
