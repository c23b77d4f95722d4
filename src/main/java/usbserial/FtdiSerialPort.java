package usbserial;

import android.content.Context;

import app.ads2.UsbDeviceHandler;
import app.ads2.UsbSerialTask;

import ftdi.FtdiDevice;
import ftdi.FtdiDeviceManager;

/** an FTDI port, opened through FTDI's device manager */
public final class FtdiSerialPort extends UsbSerialPort {
    public final FtdiDeviceManager deviceManager;
    public final Context context;
    public int deviceIndex;
    public FtdiDevice ftdiDevice;

    public FtdiSerialPort(UsbDeviceHandler handler) {
        super(handler);
        description = "FTDI";
        // The port shares the handler's context, which must be a Context.
        context = (Context) handler.context;
        // the setup reads the manager's USB service before it initialises the manager
        FtdiDeviceManager.initialize(context);
        // getInstance comes only after initialize, which sets up the manager.
        deviceManager = FtdiDeviceManager.getInstance();
        supported = true;
    }

    @Override
    protected int statusBytes() {
        // Two status bytes lead each packet; openStreams passes this count to the read queue.
        return 2;
    }

    @Override
    public void submit(UsbSerialTask last) {
        // the FTDI step asks for permission and opens the device itself
        new UsbSerialTask(this, last, 12, 0).runSetup();
    }

    @Override
    public void openStreams() {
        // ftdiDevice must be set before this runs, or it throws NullPointerException; the base
        // class builds the streams on these fields.
        connection = ftdiDevice.connection;
        usbInterface = ftdiDevice.usbInterface;
        inEndpoint = ftdiDevice.inEndpoint;
        outEndpoint = ftdiDevice.outEndpoint;
        super.openStreams();
    }

    @Override
    public void close() {
        // The base close releases the interface and closes the connection first; ftdiDevice is
        // null when the device never opened.
        super.close();
        if (ftdiDevice != null) {
            ftdiDevice.close();
        }
    }
}
