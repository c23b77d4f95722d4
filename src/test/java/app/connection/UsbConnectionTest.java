/*
 * Checks USB connection setup for several serial drivers, with the SerialDevice.Recording shadow
 * logging each control request and its data. A test attaches a device, connects from the menu or
 * through the manager, and waits for mode 3. It then reads the recorded requests to check the baud
 * rate each driver encodes for the default 115200. Other tests check receiving, disconnecting, and
 * the status shown with no device or no permission.
 */
package app.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbDeviceConnection;
import android.widget.TextView;

import com.callelin.serialterminal.MainActivity;
import com.callelin.serialterminal.R;

import device.SerialDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SerialDevice.Recording.class)
public class UsbConnectionTest {
    private Activity activity;
    private ConnectionManager cm;

    @Before
    public void setUp() {
        // The recordings are static, so they are cleared before each test to keep their indices
        // starting at 0.
        SerialDevice.Recording.requests.clear();
        SerialDevice.Recording.data.clear();
        activity = Host.start().get();
        cm = ConnectionManager.getInstance();
    }

    private TextView title() {
        return activity.findViewById(R.id.appbase_tv_title);
    }

    private void connect() {
        // the menu's Connect item
        activity.findViewById(R.id.appbase_btn_menu).performClick();
        ((android.view.View) Host.find(activity.getWindow().getDecorView(), "Connect").getParent().getParent())
                .findViewById(R.id.appbase_btn_option).performClick();
        ShadowLooper.idleMainLooper();
    }

    private UsbDeviceConnection deviceConnection() {
        return (UsbDeviceConnection) cm.connectionTask.connection.connection;
    }

    @Test
    public void cdcDeviceConnectsReceivesAndDisconnects() throws Exception {
        SerialDevice device = SerialDevice.cdcAcm(0x2341, 0x0043).attach(activity, true);
        connect();
        Host.waitFor(() -> cm.connectionTask.stateHolder.mode == 3, 5000);
        // While connected, the title shows the device name, with the driver on a second line.
        assertEquals("Maker Serial Adapter\nCDC-ACM", title().getText().toString());
        // the line coding carries the baud rate from the settings
        int[] coding = SerialDevice.Recording.requests.get(1);
        assertEquals(0x20, coding[1]);
        byte[] line = SerialDevice.Recording.data.get(1);
        // The first four payload bytes, read little-endian, give the rate.
        assertEquals(115200, ByteBuffer.wrap(line).order(ByteOrder.LITTLE_ENDIAN).getInt());

        device.send(deviceConnection(), "OK\n".getBytes());
        TextView history = activity.findViewById(R.id.tv_history);
        Host.waitFor(() -> history.getText().toString().contains("OK"), 5000);

        cm.connectionTask.disconnect();
        ShadowLooper.idleMainLooper();
        // Mode 1 and the app's own title return after the disconnect.
        assertEquals(1, cm.connectionTask.stateHolder.mode);
        assertEquals("Serial Terminal", title().getText().toString());
    }

    /** connects through the driver: the index of its first control request with the baud's code */
    private int connectsWithBaud(SerialDevice device, String driver, int request) {
        device.attach(activity, true);
        cm.connect(activity);
        Host.waitFor(() -> cm.connectionTask.stateHolder.mode == 3, 5000);
        assertTrue(title().getText().toString().endsWith(driver));
        // Returns the first matching request, so a later one with the same code is not checked.
        for (int i = 0; i < SerialDevice.Recording.requests.size(); i++) {
            if (SerialDevice.Recording.requests.get(i)[1] == request) {
                return i;
            }
        }
        throw new AssertionError("no baud request " + request);
    }

    @Test
    public void ftdiDeviceSetsItsDivisorAndStripsStatusBytes() throws Exception {
        // Field 2 of the matched request is the divisor; 3,000,000 / 115200 is about 26.04.
        int[] baud = SerialDevice.Recording.requests.get(
                connectsWithBaud(SerialDevice.vendor(0x0403, 0x6001, "6.00"), "FTDI", 3));
        // 115200 baud is divisor 26 on a 3 MHz chip
        assertEquals(26, baud[2]);
        // A second device object of the same kind, used only to feed data into the open
        // connection.
        SerialDevice device = SerialDevice.vendor(0x0403, 0x6001, "6.00");
        device.send(deviceConnection(), "hi".getBytes());
        TextView history = activity.findViewById(R.id.tv_history);
        // Exactly "hi" must show, with nothing else from the device's reply.
        Host.waitFor(() -> history.getText().toString().equals("hi"), 5000);
    }

    @Test
    public void pl2303DeviceConnects() {
        // The rate is the first four bytes, little-endian, where 0x0001C200 is 115200.
        byte[] coding = SerialDevice.Recording.data.get(
                connectsWithBaud(SerialDevice.vendor(0x067B, 0x2303, "3.00"), "PL2303", 0x20));
        // 115200 is a standard rate: sent as it is, then 1 stop bit, no parity, 8 data bits
        assertArrayEquals(new byte[]{0x00, (byte) 0xC2, 0x01, 0x00, 0, 0, 8}, coding);
    }

    @Test
    public void cp210xDeviceConnects() {
        byte[] rate = SerialDevice.Recording.data.get(
                connectsWithBaud(SerialDevice.vendor(0x10C4, 0xEA60, "1.00"), "CP210x", 0x1E));
        // The same four little-endian bytes, 0x0001C200, set the rate directly.
        assertArrayEquals(new byte[]{0x00, (byte) 0xC2, 0x01, 0x00}, rate);
    }

    @Test
    public void ch34xDeviceConnects() {
        int[] rate = SerialDevice.Recording.requests.get(
                connectsWithBaud(SerialDevice.vendor(0x1A86, 0x7523, "2.54"), "CH34x", 0x9A));
        // 115200 baud: 12 MHz (prescaler 3, factor 1) divided by 104
        assertEquals(0x1312, rate[2]);
        // Worked out: (256 - 104) << 8 is 0x9800, and adding 0x04, 0x03 and 0x80 gives 0x9887.
        assertEquals((256 - 104) << 8 | 1 << 2 | 3 | 0x80, rate[3]);
    }

    @Test
    public void withoutDeviceTheStatusIsShown() {
        cm.connect(activity);
        ShadowLooper.idleMainLooper();
        // With nothing attached, the connection stays in mode 1 and the status key is shown as
        // text.
        assertEquals(1, cm.connectionTask.stateHolder.mode);
        assertNotNull(Host.find(activity.getWindow().getDecorView(), "USB_NO_DEVICE_CONNECTED"));
    }

    @Test
    public void refusedPermissionIsShown() {
        // Attached without permission, so connecting has to ask for it.
        SerialDevice.cdcAcm(0x2341, 0x0043).attach(activity, false);
        cm.connect(activity);
        // the user refuses: the system answers the request without a grant
        activity.sendBroadcast(new Intent("USB_PERMISSION").setPackage(activity.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(1, cm.connectionTask.stateHolder.mode);
        assertNotNull(Host.find(activity.getWindow().getDecorView(), "USB_PERMISSION_DENIED"));
    }
}
