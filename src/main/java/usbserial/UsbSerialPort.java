package usbserial;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ads2.DispatchTask;
import app.ads2.UsbDeviceHandler;
import app.ads2.UsbSerialTask;
import app.buffer.PipeBuffer;
import app.connection.ReaderThread;
import app.usb.UsbQueue;

/**
 * A serial port on a USB device. Once set up, bytes from the device are read from inputStream and
 * bytes for the device are written to outputStream.
 */
public abstract class UsbSerialPort extends UsbDeviceHandler {
    // whether this driver can drive the device
    public boolean supported;
    public int baudRate;
    // the driver's name, shown in the title
    public String description;
    // the interface with the data endpoints
    public UsbInterface usbInterface;
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;
    public InputStream inputStream;
    public OutputStream outputStream;

    /**
     * Created by openStreams; queue and writer go back to null in close.
     */
    private UsbQueue queue;
    private ReaderThread writer;
    private PipeBuffer inPipe;
    private PipeBuffer outPipe;

    protected UsbSerialPort(UsbDeviceHandler handler) {
        // Works on the same context and device as the handler it is built from.
        super((Context) handler.context, (UsbDevice) handler.device);
    }

    /** builds this chip's setup chain, ending in last, and starts it */
    public abstract void submit(UsbSerialTask last);

    /** how many status bytes the chip puts before the data of each packet it sends */
    protected int statusBytes() {
        return 0;
    }

    /** takes the bulk endpoints of the interface; false when it has not both */
    protected final boolean takeBulkEndpoints(UsbInterface ifc) {
        // With several bulk endpoints in one direction, the last one found wins.
        for (int i = 0; i < ifc.getEndpointCount(); i++) {
            UsbEndpoint ep = ifc.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    inEndpoint = ep;
                } else {
                    outEndpoint = ep;
                }
            }
        }
        // Endpoints found before this check stay set even when false is returned.
        if (inEndpoint == null || outEndpoint == null) {
            return false;
        }
        // usbInterface is set only on success, which callers test to see whether endpoints were
        // found.
        usbInterface = ifc;
        return true;
    }

    /** starts the reading and the writing threads; the streams stay null when that fails */
    public void openStreams() {
        try {
            // If a pipe cannot be made, no thread starts and both streams stay null.
            inPipe = new PipeBuffer(1);
            outPipe = new PipeBuffer(1);
        } catch (IOException e) {
            return;
        }
        // connection must be open by now; the queue is told how many status bytes to expect in
        // each packet.
        queue = new UsbQueue((UsbDeviceConnection) connection, inEndpoint, inPipe, statusBytes(), 4);
        queue.start(new Thread(new DispatchTask(queue), "UsbRequests"));
        inputStream = inPipe.input;
        outputStream = outPipe.output;
        // ReaderThread gets the pipe behind outputStream and the out endpoint, so written bytes
        // reach the device.
        writer = new ReaderThread(outPipe, this, outEndpoint);
        writer.start();
    }

    /** stops the threads and closes the device; safe to call more than once and half open */
    public void close() {
        // Each part is nulled once stopped, so a later close skips it.
        if (queue != null) {
            queue.close();
            queue = null;
        }
        if (writer != null) {
            writer.interrupt();
            writer = null;
        }
        try {
            if (inPipe != null) {
                inPipe.output.close();
            }
            if (outPipe != null) {
                outPipe.input.close();
            }
        } catch (IOException e) {
            // A failed pipe close is only printed; the device is still released below.
            e.printStackTrace(System.err);
        }
        UsbDeviceConnection c = (UsbDeviceConnection) connection;
        if (c != null) {
            if (usbInterface != null) {
                // The interface is released before the connection closes.
                c.releaseInterface(usbInterface);
            }
            c.close();
        }
        // Cleared so that later use sees a closed port.
        connection = null;
        inputStream = null;
        outputStream = null;
    }
}
