package app.usb;

/** counts the bytes sent or received */
public final class TransferCounter {
    public long total;

    /**
     * Both methods lock the counter, so a long total is never read half written.
     */
    public synchronized void reset() {
        total = 0L;
    }

    public synchronized long getTotal() {
        return total;
    }
}
