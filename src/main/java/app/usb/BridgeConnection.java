package app.usb;

import android.hardware.usb.UsbDevice;

import app.ads2.UsbDeviceHandler;
import app.ads2.UsbSerialTask;
import usbserial.SetupCallback;
import usbserial.SetupStep;
import usbserial.UsbSerialPort;

/**
 * A USB-to-serial bridge chip: variant 0 is a QinHeng CH34x, variant 1 a Silicon Labs CP210x.
 * Both run 8 data bits, no parity and 1 stop bit.
 */
public final class BridgeConnection extends UsbSerialPort implements SetupStep {
    public final int variant;

    public BridgeConnection(UsbDeviceHandler handler, int variant) {
        super(handler);
        this.variant = variant;
        description = variant == 0 ? "CH34x" : "CP210x";
        UsbDevice device = (UsbDevice) this.device;
        // False when the device has no interface, or no bulk endpoints on interface 0;
        // getInterface(0) is never called on an empty device.
        supported = device.getInterfaceCount() > 0 && takeBulkEndpoints(device.getInterface(0));
    }

    @Override
    public void submit(UsbSerialTask last) {
        // The chain runs in this order: the kind 8 task once access is granted, then the chip's
        // task (9 for CH34x, 10 for CP210x), then last.
        UsbSerialTask chip = new UsbSerialTask(this, last, variant == 0 ? 9 : 10, 0);
        requestAccess(new UsbSerialTask(this, chip, 8, 0));
    }

    @Override
    public void perform(SetupCallback next) {
        // Each setup returns null on success or an error text.
        String err = variant == 0 ? setUpCh34x() : setUpCp210x();
        if (err == null) {
            openStreams();
            if (inputStream == null) {
                err = "USB_SERIAL_GET_INPUT_STREAM_FAILED";
            } else if (outputStream == null) {
                err = "USB_SERIAL_GET_OUTPUT_STREAM_FAILED";
            } else {
                next.runSetup();
                return;
            }
        }
        // Any failure is reported and the port closed; only success leaves it open.
        next.reportError(err);
        close();
    }

    /** CH34x: read the version, start the serial engine, set the rate, then the line */
    private String setUpCh34x() {
        // 0xC0 is a vendor read from the device; the two version bytes are read but not kept.
        int status = controlTransfer(0xC0, 0x5F, 0, 0, new byte[2], 2);
        if (status < 0) {
            return "CH34X_VERSION status = " + status;
        }
        status = controlTransfer(0x40, 0xA1, 0, 0, null, 0);
        if (status < 0) {
            return "CH34X_INIT status = " + status;
        }
        // -1 here means no prescaler and divisor pair comes within 3 % of the rate.
        int rate = ch34xRate(baudRate);
        if (rate < 0) {
            return "USB_SERIAL_SET_BAUD_FAILED";
        }
        // register 0x13 takes the divisor, 0x12 the prescaler
        status = controlTransfer(0x40, 0x9A, 0x1312, rate, null, 0);
        if (status < 0) {
            return "USB_SERIAL_SET_BAUD_FAILED status = " + status;
        }
        // registers 0x25 and 0x18: receive and transmit on, 8 data bits
        status = controlTransfer(0x40, 0x9A, 0x2518, 0xC3, null, 0);
        return status < 0 ? "CH34X_LCR status = " + status : null;
    }

    /**
     * The CH34x rate register: the chip divides 48 MHz by a prescaler (2 to the power
     * 12 - 3 * ps - fact) and then by a divisor of 2 to 256. The fastest clock that still needs a
     * divisor of at least 2 is taken; -1 when no setting comes within 3 %.
     */
    static int ch34xRate(int baud) {
        // Zero or negative rates get -1, which also keeps the division below from dividing by
        // zero.
        if (baud <= 0) {
            return -1;
        }
        for (int ps = 3; ps >= 0; ps--) {
            for (int fact = 1; fact >= 0; fact--) {
                long clock = 48000000L >> (12 - 3 * ps - fact);
                // Rounds to the nearest divisor. For 9600 baud the first fit is ps 2, fact 1:
                // clock 1,500,000, divisor 156, actual 9615.
                long div = (clock + baud / 2) / baud;
                // Within 3 %: for 9600 the error 15 times 100 is 1500, under 3 times 9600. Long
                // maths keeps the products from overflowing.
                if (div >= 2 && div <= 256 && Math.abs(clock / div - baud) * 100 <= 3L * baud) {
                    // High byte 256 - div, low byte bit 7 set, fact in bit 2, ps in bits 0 and 1;
                    // 9600 gives 0x6486, 115200 gives 0x9887.
                    return (int) ((256 - div) << 8 | fact << 2 | ps | 0x80);
                }
            }
        }
        // Rates below 46 or above 6,000,000 baud always end here.
        return -1;
    }

    /** CP210x: enable the interface, set the rate, then the line */
    private String setUpCp210x() {
        // CP210x requests carry the interface number as their index.
        int ifc = usbInterface.getId();
        int status = controlTransfer(0x41, 0x00, 1, ifc, null, 0);
        if (status < 0) {
            return "CP210X_IFC_ENABLE status = " + status;
        }
        // The rate goes out as 4 bytes, lowest first: 115200 (0x0001C200) is sent as 00 C2 01 00.
        byte[] rate = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24)};
        status = controlTransfer(0x41, 0x1E, 0, ifc, rate, 4);
        // This step succeeds only when all 4 bytes went out, not just on a non-negative status.
        if (status != 4) {
            return "USB_SERIAL_SET_BAUD_FAILED status = " + status;
        }
        // 0x0800 carries 8 in its high byte, the 8 data bits of the class's line setting.
        status = controlTransfer(0x41, 0x03, 0x0800, ifc, null, 0);
        return status < 0 ? "CP210X_LINE_CTL status = " + status : null;
    }
}
