package ftdi;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * Stand-in for FTDI's device class: one channel (interface) of an FTDI chip, with its connection
 * once opened.
 */
public final class FtdiDevice {
    public final UsbManager usbManager;
    public final UsbDevice device;
    public final UsbInterface usbInterface;
    public final FtdiDeviceInfo deviceInfo;
    // the channel number that multi-channel chips take in a request's index
    public final int channelIndex;
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;
    public UsbDeviceConnection connection;
    private Context context;

    public FtdiDevice(Context context, UsbManager usbManager, UsbDevice device, UsbInterface usbInterface) {
        this.context = context;
        this.usbManager = usbManager;
        this.device = device;
        this.usbInterface = usbInterface;
        this.deviceInfo = new FtdiDeviceInfo(device);
        this.channelIndex = usbInterface.getId() + 1;
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint ep = usbInterface.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    inEndpoint = ep;
                } else {
                    outEndpoint = ep;
                }
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isOpen() {
        return connection != null;
    }

    /** opens the device and claims this channel */
    void open() {
        if (connection != null) {
            return;
        }
        UsbDeviceConnection c = usbManager.openDevice(device);
        if (c != null && c.claimInterface(usbInterface, true)) {
            connection = c;
        } else if (c != null) {
            c.close();
        }
    }

    public void close() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }
}
