package app.usb;

/** one slot of the read queue: a packet buffer and how many bytes it holds */
public final class UsbRequest {
    public final byte[] data;
    /**
     * Bytes received into data, set by the reader thread.
     */
    public int pending;

    public UsbRequest(int size) {
        data = new byte[size];
    }

    public void recycle() {
        // Clears the count only; the bytes in data stay.
        pending = 0;
    }

    /** wakes whoever waits for this slot */
    public synchronized void signal(int slot) {
        // notifyAll needs this object's monitor, hence synchronized.
        notifyAll();
    }
}
