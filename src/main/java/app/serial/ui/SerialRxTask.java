/*
 * Work unit posted by SerialRxListener that holds the caller's byte array with an offset and
 * count. When run, it adds count to the session's TX total and, with echo on, appends
 * data[offset..offset+count) to the console.
 */
package app.serial.ui;

import app.buffer.ConsoleWriter;
import app.connection.ConnectionManager;

/**
 * Counts sent bytes and, when local echo is set, writes them to the console in the sent colour;
 * every kind runs the same steps.
 */
public final class SerialRxTask implements Runnable {

    public final int kind;
    public final ConnectionManager session;
    public final int count;
    public final boolean echo;
    /**
     * This is the same array the sink received, not a copy, so its bytes are read only when run
     * executes.
     */
    public final byte[] data;
    public final int offset;

    public SerialRxTask(ConnectionManager session, int count, boolean echo, byte[] data, int off, int kind) {
        this.kind = kind;
        this.session = session;
        this.count = count;
        this.echo = echo;
        this.data = data;
        this.offset = off;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
            session.addTxBytes(count);
            if (echo) {
                ConsoleWriter console = session.console;
                // Colour and hex mode are read at run time, so a mode change between posting and
                // running applies to this chunk.
                console.append(data, offset, count, console.sentColor, console.hexMode);
            }
            break;
        }
        case 1: {
            session.addTxBytes(count);
            if (echo) {
                ConsoleWriter console = session.console;
                console.append(data, offset, count, console.sentColor, console.hexMode);
            }
            break;
        }
        default: {
            session.addTxBytes(count);
            if (echo) {
                ConsoleWriter console = session.console;
                console.append(data, offset, count, console.sentColor, console.hexMode);
            }
            break;
        }
        }
    }
}
