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
        Host.find(activity.getWindow().getDecorView(), "Connect").getParent();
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
        assertEquals("Maker Serial Adapter\nCDC-ACM", title().getText().toString());
        // the line coding carries the baud rate from the settings
        int[] coding = SerialDevice.Recording.requests.get(1);
        assertEquals(0x20, coding[1]);
        byte[] line = SerialDevice.Recording.data.get(1);
        assertEquals(115200, ByteBuffer.wrap(line).order(ByteOrder.LITTLE_ENDIAN).getInt());

        device.send(deviceConnection(), "OK\n".getBytes());
        TextView history = activity.findViewById(R.id.tv_history);
        Host.waitFor(() -> history.getText().toString().contains("OK"), 5000);

        cm.connectionTask.disconnect();
        ShadowLooper.idleMainLooper();
        assertEquals(1, cm.connectionTask.stateHolder.mode);
        assertEquals("Serial Terminal", title().getText().toString());
    }

    private void connectsWithBaud(SerialDevice device, String driver, int request) {
        device.attach(activity, true);
        cm.connect(activity);
        Host.waitFor(() -> cm.connectionTask.stateHolder.mode == 3, 5000);
        assertTrue(title().getText().toString().endsWith(driver));
        boolean found = false;
        for (int[] r : SerialDevice.Recording.requests) {
            found |= r[1] == request;
        }
        assertTrue("no baud request " + request, found);
    }

    @Test
    public void ftdiDeviceSetsItsDivisorAndStripsStatusBytes() throws Exception {
        connectsWithBaud(SerialDevice.vendor(0x0403, 0x6001, "6.00"), "FTDI", 3);
        int[] baud = null;
        for (int[] r : SerialDevice.Recording.requests) {
            if (r[1] == 3) {
                baud = r;
            }
        }
        // 115200 baud is divisor 26 on a 3 MHz chip
        assertEquals(26, baud[2]);
        SerialDevice device = SerialDevice.vendor(0x0403, 0x6001, "6.00");
        device.send(deviceConnection(), "hi".getBytes());
        TextView history = activity.findViewById(R.id.tv_history);
        Host.waitFor(() -> history.getText().toString().equals("hi"), 5000);
    }

    @Test
    public void pl2303DeviceConnects() {
        connectsWithBaud(SerialDevice.vendor(0x067B, 0x2303, "3.00"), "PL2303", 0x20);
    }

    @Test
    public void cp210xDeviceConnects() {
        connectsWithBaud(SerialDevice.vendor(0x10C4, 0xEA60, "1.00"), "CP210x", 0x1E);
        byte[] rate = null;
        for (int i = 0; i < SerialDevice.Recording.requests.size(); i++) {
            if (SerialDevice.Recording.requests.get(i)[1] == 0x1E) {
                rate = SerialDevice.Recording.data.get(i);
            }
        }
        assertArrayEquals(new byte[]{0x00, (byte) 0xC2, 0x01, 0x00}, rate);
    }

    @Test
    public void ch34xDeviceConnects() {
        connectsWithBaud(SerialDevice.vendor(0x1A86, 0x7523, "2.54"), "CH34x", 0x9A);
    }

    @Test
    public void withoutDeviceTheStatusIsShown() {
        cm.connect(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(1, cm.connectionTask.stateHolder.mode);
        assertNotNull(Host.find(activity.getWindow().getDecorView(), "USB_NO_DEVICE_CONNECTED"));
    }

    @Test
    public void refusedPermissionIsShown() {
        SerialDevice.cdcAcm(0x2341, 0x0043).attach(activity, false);
        cm.connect(activity);
        // the user refuses: the system answers the request without a grant
        activity.sendBroadcast(new Intent("USB_PERMISSION").setPackage(activity.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(1, cm.connectionTask.stateHolder.mode);
        assertNotNull(Host.find(activity.getWindow().getDecorView(), "USB_PERMISSION_DENIED"));
    }
}
