/*
 * Runnable whose behaviour is fixed by its constructor. The ConnectionManager form reads whatever
 * the pipe has ready into an 8192-byte buffer and appends it to the console in the receive colour
 * and hex mode. It then adds the count to the shared rx counter and, when the rx/tx counter
 * setting is on, refreshes the status text. The MainHandler form runs a wrapped task and then
 * reposts itself on that handler, so it repeats every 20 ms.
 */
package handlers;

import android.os.Handler;

import app.connection.ConnectionManager;
import app.imageloader.MainHandler;
import app.usb.TransferCounter;

import java.io.IOException;

/**
 * {@code mode == 1} — читает доступные байты и выводит их в консоль;
 * {@code mode == 0} — выполняет задачу и повторяет её через {@code bytesRead} мс.
 */
public final class StreamPumpRunnable implements Runnable {
    public final int mode;
    public final Object source;
    public final Object buffer;

    /**
     * In mode 1 this holds the last read count; in mode 0 it is the repost delay in milliseconds,
     * set to 20.
     */
    public int bytesRead;

    public StreamPumpRunnable(ConnectionManager source) {
        this.mode = 1;
        this.source = source;
        this.buffer = new byte[8192];
    }

    public StreamPumpRunnable(MainHandler source, StreamPumpRunnable task) {
        this.mode = 0;
        this.source = source;
        this.buffer = task;
        this.bytesRead = 20;
    }

    @Override
    public final void run() {
        switch (mode) {
        // The task runs before the repost, so an exception thrown by it ends the repetition.
        case 0: {
            ((Runnable)buffer).run();
            ((Handler)((MainHandler)source).handler).postDelayed(this, bytesRead);
            break;
        }

        default:
            try {
                // A read is only attempted when available() reports waiting bytes.
                if (((ConnectionManager)source).pipe.available() > 0) {
                    bytesRead = ((ConnectionManager)source).pipe.read((byte[])buffer, ((byte[])buffer).length);
                    ((ConnectionManager)source).console.append((byte[])buffer, 0, bytesRead, ((ConnectionManager)source).console.receivedColor, ((ConnectionManager)source).console.hexMode);
                    TransferCounter counter = ((ConnectionManager)source).rxCounter;
                    // The add is done under the counter's lock, so it doesn't interleave with
                    // other code synchronizing on the same object.
                    synchronized(counter) {
                        counter.total += bytesRead;
                    }

                    if (((ConnectionManager)source).settings.terminalSettings.rxTxCounter) {
                        ((ConnectionManager)source).statusView.setText(((ConnectionManager)source).statsText());
                    }
                }
            } catch (IOException ioe) {
                // A read failure is only printed; the pump neither stops nor rethrows.
                ioe.printStackTrace(System.err);
            }

            break;
        }
    }
}
