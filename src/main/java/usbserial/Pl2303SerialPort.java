package usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;

import app.ads2.UsbDeviceHandler;
import app.ads2.UsbSerialTask;

/** a Prolific PL2303 port */
public final class Pl2303SerialPort extends UsbSerialPort {
    // the rates the chip takes as they are
    public static int[] standardBaudRates = {
            75, 150, 300, 600, 1200, 1800, 2400, 3600, 4800, 7200, 9600, 14400, 19200, 28800, 38400,
            57600, 115200, 230400, 460800, 614400, 921600, 1228800, 2457600, 3000000, 6000000};

    // the endpoint whose packet size tells the chip type
    public UsbEndpoint endpoint;
    // 0: PL2303 01, 1: HX, 2: HXN
    public int chipType;

    public Pl2303SerialPort(UsbDeviceHandler handler) {
        super(handler);
        description = "PL2303";
        UsbDevice device = (UsbDevice) this.device;
        // && short-circuits, so a device without interfaces is unsupported and interface 0 is
        // never read.
        supported = device.getInterfaceCount() > 0 && takeBulkEndpoints(device.getInterface(0));
        // May be null when interface 0 has no bulk in endpoint.
        endpoint = inEndpoint;
    }

    @Override
    public void submit(UsbSerialTask last) {
        // As for CDC-ACM, but task 8 leads to task 13 and then to last.
        requestAccess(new UsbSerialTask(this, new UsbSerialTask(this, last, 13, 0), 8, 0));
    }
}
