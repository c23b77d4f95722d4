package app.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

import app.buffer.PipeBuffer;

/**
 * The read path of a port: one thread fills the slots with packets from the bulk IN endpoint in
 * turn; the request loop (DispatchTask kind 4) takes each filled slot, hands its data on to the
 * pipe without the chip's status bytes, and gives the slot back.
 */
public final class UsbQueue implements Runnable {
    /**
     * Holds only the number of slots.
     */
    public static final class Config {
        public final int threadCount;

        Config(int threadCount) {
            this.threadCount = threadCount;
        }
    }

    public final Config config;
    // filled slots, and slots free to fill
    public final Semaphore[] readSlots;
    public final Semaphore[] writeSlots;
    // the slots' requests, each also the monitor of its slot
    public final UsbRequest[] locks;

    private final UsbDeviceConnection connection;
    private final UsbEndpoint endpoint;
    private final PipeBuffer pipe;
    private final int statusBytes;
    /**
     * Volatile, so the reader thread sees close() at once.
     */
    private volatile boolean closed;
    private Thread reader;
    private Thread dispatcher;
    /**
     * One platform request, made on the reader thread and reused for every slot.
     */
    private android.hardware.usb.UsbRequest request;

    public UsbQueue(UsbDeviceConnection connection, UsbEndpoint endpoint, PipeBuffer pipe, int statusBytes, int slots) {
        this.connection = connection;
        this.endpoint = endpoint;
        this.pipe = pipe;
        this.statusBytes = statusBytes;
        config = new Config(slots);
        readSlots = new Semaphore[slots];
        writeSlots = new Semaphore[slots];
        locks = new UsbRequest[slots];
        // Every slot starts free to fill and not filled, so the reader fills a slot before the
        // request loop can take it.
        for (int i = 0; i < slots; i++) {
            readSlots[i] = new Semaphore(0);
            writeSlots[i] = new Semaphore(1);
            // Each slot holds one packet of the endpoint's largest size.
            locks[i] = new UsbRequest(endpoint.getMaxPacketSize());
        }
    }

    /** starts reading, and the request loop on dispatcher */
    public void start(Thread dispatcher) {
        // Set before the reader starts, since the reader's finally block interrupts it.
        this.dispatcher = dispatcher;
        reader = new Thread(this, "UsbIn");
        reader.start();
        // The caller passes a thread not yet started; starting it twice throws.
        dispatcher.start();
    }

    /**
     * Does not wait: the slot holds data only after readSlots[slot] is acquired.
     */
    public UsbRequest take(int slot) {
        return locks[slot];
    }

    /** writes the slot's data to the pipe, each packet without its leading status bytes */
    public void handle(UsbRequest r) throws IOException {
        // With 2 status bytes, 64-byte packets and 64 pending, bytes 2 to 63 go on as 62 bytes; 0
        // pending writes nothing.
        int packet = endpoint.getMaxPacketSize();
        for (int off = 0; off < r.pending; off += packet) {
            int start = off + statusBytes;
            int end = Math.min(off + packet, r.pending);
            // A packet of status bytes only passes nothing on.
            if (end > start) {
                byte[] chunk = new byte[end - start];
                System.arraycopy(r.data, start, chunk, 0, chunk.length);
                pipe.write(chunk.length, chunk);
            }
        }
    }

    @Override
    public void run() {
        request = new android.hardware.usb.UsbRequest();
        request.initialize(connection, endpoint);
        int count = config.threadCount;
        int slot = 0;
        try {
            while (!closed) {
                // Blocks until the request loop gives this slot back, so a slow consumer holds up
                // reading.
                writeSlots[slot].acquire();
                UsbRequest r = locks[slot];
                ByteBuffer buffer = ByteBuffer.wrap(r.data);
                // Stops when queueing fails, the wait returns null, or a close came during the
                // wait; such a read is never handed on.
                if (!request.queue(buffer, r.data.length) || connection.requestWait() == null || closed) {
                    break;
                }
                // The buffer's position is the count of bytes received.
                r.pending = buffer.position();
                readSlots[slot].release();
                // Slots are filled in turn, the order the request loop must take them in.
                slot = (slot + 1) % count;
            }
        } catch (InterruptedException e) {
            // closed
        } finally {
            // the device is gone or closed: the request loop ends and the reader sees the end
            dispatcher.interrupt();
            try {
                // Closing the pipe's output lets its reader see the end of the stream.
                pipe.output.close();
            } catch (IOException e) {
                e.printStackTrace(System.err);
            }
        }
    }

    public void close() {
        // The flag is set first so the reader stops rather than queueing again.
        closed = true;
        // The request is null until the reader thread has run.
        if (request != null) {
            request.close();
        }
        if (reader != null) {
            // Wakes the reader when it is blocked waiting for a free slot.
            reader.interrupt();
        }
    }
}
