package ftdi;

import android.hardware.usb.UsbDevice;

/** Stand-in for FTDI's device description: the chip's release number and serial number index. */
public final class FtdiDeviceInfo {
    // bcdDevice, which tells the chip family
    public final short bcdDevice;
    // 0 when the chip has no serial number
    public final int serialNumberIndex;

    FtdiDeviceInfo(UsbDevice device) {
        // the device reports bcdDevice as "major.minor", both two-digit BCD
        String[] version = device.getVersion().split("\\.");
        int bcd = 0;
        try {
            bcd = Integer.parseInt(version[0], 16) << 8 | (version.length > 1 ? Integer.parseInt(version[1], 16) : 0);
        } catch (NumberFormatException e) {
            bcd = 0;
        }
        bcdDevice = (short) bcd;
        String serial;
        try {
            serial = device.getSerialNumber();
        } catch (RuntimeException e) {
            serial = null;
        }
        serialNumberIndex = serial != null ? 3 : 0;
    }
}
