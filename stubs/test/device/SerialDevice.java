package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Stand-in USB serial device for the host (Robolectric): it attaches through ShadowUsbManager,
 * takes the bytes the app sends from the connection's shadow and sends bytes to the app through
 * it. Its bulk IN endpoint sends small packets: one data byte each, after the chip's status bytes.
 */
public final class SerialDevice {
    /** records the control requests the app sends to a device */
    @Implements(UsbDeviceConnection.class)
    public static class Recording extends ShadowUsbDeviceConnection {
        public static final List<int[]> requests = new ArrayList<int[]>();
        public static final List<byte[]> data = new ArrayList<byte[]>();

        @Implementation
        @Override
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length,
                int timeout) {
            synchronized (requests) {
                requests.add(new int[]{requestType, request, value, index, length});
                data.add(buffer == null ? new byte[0] : java.util.Arrays.copyOf(buffer, length));
            }
            return super.controlTransfer(requestType, request, value, index, buffer, length, timeout);
        }
    }

    public final UsbDevice device;
    // bytes before the data of each packet the device sends
    private final int statusBytes;

    private SerialDevice(UsbDevice device, int statusBytes) {
        this.device = device;
        this.statusBytes = statusBytes;
    }

    /** a CDC-ACM device: a control interface and a data interface */
    public static SerialDevice cdcAcm(int vendorId, int productId) {
        UsbInterface control = new UsbInterface(0, 0, "control", 2, 2, 1);
        control.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x83, 3, 8, 10)});
        UsbInterface data = new UsbInterface(1, 0, "data", 10, 0, 0);
        data.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, 2, 1, 0), new UsbEndpoint(0x02, 2, 64, 0)});
        return new SerialDevice(build(vendorId, productId, "1.00", control, data), 0);
    }

    /** a vendor-class device with one interface: FTDI, PL2303, CP210x, CH34x */
    public static SerialDevice vendor(int vendorId, int productId, String version) {
        UsbInterface ifc = new UsbInterface(0, 0, "serial", 255, 255, 255);
        int statusBytes = vendorId == 0x0403 ? 2 : 0;
        ifc.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, 2, statusBytes + 1, 0), new UsbEndpoint(0x02, 2, 64, 0)});
        return new SerialDevice(build(vendorId, productId, version, ifc), statusBytes);
    }

    private static UsbDevice build(int vendorId, int productId, String version, UsbInterface... interfaces) {
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0x80, 50);
        configuration.setInterfaces(interfaces);
        return new UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, productId, 0, 0, 0, "Maker", "Serial Adapter",
                version, new UsbConfiguration[]{configuration}, null, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return null;
                    }
                });
    }

    /** plugs the device in, with or without the app's permission to use it */
    public SerialDevice attach(Context context, boolean permission) {
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, permission);
        return this;
    }

    /** sends bytes to the app, a packet a byte */
    public void send(UsbDeviceConnection connection, byte[] bytes) {
        for (byte b : bytes) {
            byte[] packet = new byte[statusBytes + 1];
            if (statusBytes > 0) {
                packet[0] = 0x01;
                packet[1] = 0x60;
            }
            packet[statusBytes] = b;
            shadowOf(connection).writeIncomingData(packet);
        }
    }

    /** the bytes the app sent so far, waiting at most timeoutMs for count of them */
    public static byte[] received(UsbDeviceConnection connection, int count, long timeoutMs) throws IOException {
        InputStream in = shadowOf(connection).getOutgoingDataStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long end = System.currentTimeMillis() + timeoutMs;
        while (out.size() < count && System.currentTimeMillis() < end) {
            if (in.available() > 0) {
                out.write(in.read());
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return out.toByteArray();
    }
}
