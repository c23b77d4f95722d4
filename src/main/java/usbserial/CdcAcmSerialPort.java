package usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

import app.ads2.UsbDeviceHandler;
import app.ads2.UsbSerialTask;

/** a CDC-ACM port: line coding through the control interface, data through the data interface */
public final class CdcAcmSerialPort extends UsbSerialPort {
    // the control interface that takes the line coding
    public int interfaceNumber;

    public CdcAcmSerialPort(UsbDeviceHandler handler) {
        super(handler);
        description = "CDC-ACM";
        UsbDevice device = (UsbDevice) this.device;
        UsbInterface control = null;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface ifc = device.getInterface(i);
            // Only the first comm interface is kept as the control interface.
            if (ifc.getInterfaceClass() == UsbConstants.USB_CLASS_COMM && control == null) {
                control = ifc;
            } else if (ifc.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA && usbInterface == null) {
                takeBulkEndpoints(ifc);
            }
        }
        // a device with one vendor interface carries both on it
        if (usbInterface == null && device.getInterfaceCount() == 1) {
            takeBulkEndpoints(device.getInterface(0));
        }
        // Line coding goes to the control interface; without one, to the data interface, else to
        // interface id 0.
        interfaceNumber = control != null ? control.getId() : usbInterface != null ? usbInterface.getId() : 0;
        // A port without a data interface is marked unsupported.
        supported = usbInterface != null;
    }

    @Override
    public void submit(UsbSerialTask last) {
        // requestAccess gets task 8, whose next is task 11, whose next is last.
        requestAccess(new UsbSerialTask(this, new UsbSerialTask(this, last, 11, 0), 8, 0));
    }
}
