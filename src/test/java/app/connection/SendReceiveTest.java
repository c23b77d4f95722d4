/*
 * Exercises sending and receiving over a serial device from SerialDevice. Each test writes
 * settings into the "settings" preferences, starts the app through Host, attaches a device and
 * connects. It then types into the command field or sends from the device, and checks the bytes
 * the device got, the history text and its colours, the counters, and the menu actions. The
 * connection task's state mode is polled: 3 once connected, 1 after a disconnect.
 */
package app.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.serialterminal.R;
import com.callelin.serialterminal.Settings;

import device.SerialDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SendReceiveTest {
    private Activity activity;
    private ConnectionManager cm;
    private SerialDevice device;

    private void start(String macros) {
        // Text display and a 4096-character history, unless a test asks otherwise.
        start(macros, "data_mode_text", 4096);
    }

    private void start(String macros, String display, int history) {
        // Written before Host.start, which drops the cached settings, so the app reads these
        // values fresh. commit writes synchronously, and keys that a test set earlier on the same
        // file are kept.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("macroButtons", macros != null ? macros : "")
                .putString("terminalDataMode", display).putInt("terminalHistoryBufferSize", history).commit();
        activity = Host.start().get();
        cm = ConnectionManager.getInstance();
        // The second argument grants USB permission; the refused-permission test passes false.
        device = SerialDevice.cdcAcm(0x2341, 0x0043).attach(activity, true);
        cm.connect(activity);
        // Every test begins connected, in mode 3 within 5 s, or waitFor fails.
        Host.waitFor(() -> cm.connectionTask.stateHolder.mode == 3, 5000);
    }

    private UsbDeviceConnection connection() {
        // The raw connection that the device reads from and writes to.
        return (UsbDeviceConnection) cm.connectionTask.connection.connection;
    }

    private TextView history() {
        return activity.findViewById(R.id.tv_history);
    }

    private void type(String command) {
        ((EditText) activity.findViewById(R.id.et_command)).setText(command);
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void typedCommandGoesOutAndItsEchoIsShownAndCounted() throws Exception {
        // Set before start(null) so the echo setting is in place when the settings load.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("terminalLocalEcho", true).commit();
        start(null);
        ((EditText) activity.findViewById(R.id.et_ending)).setText("\\r\\n");
        type("AT");
        UsbDeviceConnection c = connection();
        byte[] sent = SerialDevice.received(c, 4, 5000);
        assertArrayEquals(new byte[]{0x41, 0x54, 0x0D, 0x0A}, sent);
        device.send(c, sent);
        // The local echo and the device's returned bytes each add one "AT\r\n".
        Host.waitFor(() -> history().getText().toString().equals("AT\r\nAT\r\n"), 5000);
        // the local echo shows in the colour for sent data, the device's answer in the one for received data
        Spanned shown = (Spanned) history().getText();
        // Offsets 1 and 5 fall on the T of the first and of the second "AT", so each colour is
        // read from one half.
        assertArrayEquals(new int[]{cm.console.sentColor, cm.console.receivedColor}, new int[]{
                shown.getSpans(1, 2, ForegroundColorSpan.class)[0].getForegroundColor(),
                shown.getSpans(5, 6, ForegroundColorSpan.class)[0].getForegroundColor()});
        // Four bytes each way: the command with its ending, and the device's copy of it.
        Host.waitFor(() -> "Rx: 4 B, Tx: 4 B".equals(((TextView) activity.findViewById(R.id.tv_rx_tx_counter)).getText().toString()), 5000);
        // the sent command goes into the history and the field is cleared
        assertEquals("", ((EditText) activity.findViewById(R.id.et_command)).getText().toString());
        assertEquals("AT", ((java.util.List) cm.history.data).get(0));
    }

    @Test
    public void hexInputSendsBytesAndRefusesBadHex() throws Exception {
        start(null);
        ((Settings) util.SettingsProvider.get()).commandInputSettings.dataMode = "data_mode_hex";
        type("01 FF");
        // Space-separated pairs become one byte each, so "01 FF" sends 0x01 then 0xFF.
        assertArrayEquals(new byte[]{0x01, (byte) 0xFF}, SerialDevice.received(connection(), 2, 5000));
        type("1");
        type("zz");
        type("02");
        // the odd and the non-hex entries send nothing
        assertArrayEquals(new byte[]{0x02}, SerialDevice.received(connection(), 1, 5000));
    }

    @Test
    public void hexDisplayAndHistoryLimit() {
        // An 8-character history limit in hex display mode.
        start(null, "data_mode_hex", 8);
        device.send(connection(), new byte[]{0x41, 0x42, 0x43, 0x44});
        // " 41 42 43 44" cut to its last 8 characters
        Host.waitFor(() -> history().getText().toString().equals("42 43 44"), 5000);
    }

    @Test
    public void sendWhileDisconnectedShowsTheMessage() {
        start(null);
        // Disconnected directly on the task, without the menu.
        cm.connectionTask.disconnect();
        type("AT");
        Host.waitFor(() -> Host.find(activity.getWindow().getDecorView(), "Not connected. Please connect first.") != null, 5000);
    }

    @Test
    public void macroButtonRunsItsCommandsInOrder() throws Exception {
        // One button named Go, whose commands run in list order: send text, send hex, wait 5 ms,
        // insert text into the command field, change the baud rate, disconnect.
        start("{\"rows\":[{\"buttons\":[{\"text\":\"Go\",\"commands\":["
                + "{\"command\":\"send_text\",\"arguments\":[\"A\"]},"
                + "{\"command\":\"send_hex\",\"arguments\":[\"42\"]},"
                + "{\"command\":\"delay_ms\",\"arguments\":[\"5\"]},"
                + "{\"command\":\"insert_text\",\"arguments\":[\"x\"]},"
                + "{\"command\":\"set_baud_rate\",\"arguments\":[\"9600\"]},"
                + "{\"command\":\"disconnect\",\"arguments\":[]}]}]}]}");
        LinearLayout rows = activity.findViewById(R.id.ll_macro_buttons);
        TextView button = (TextView) Host.find(rows, "Go");
        assertNotNull(button);
        UsbDeviceConnection c = connection();
        button.performClick();
        // The text "A" and the hex 42 arrive as the two bytes of "AB".
        assertArrayEquals("AB".getBytes(), SerialDevice.received(c, 2, 5000));
        // The last command, disconnect, has run once the mode falls back to 1.
        Host.waitFor(() -> cm.connectionTask.stateHolder.mode == 1, 5000);
        assertEquals("x", ((EditText) activity.findViewById(R.id.et_command)).getText().toString());
        // The baud rate change lands in the loaded serial settings.
        assertEquals(9600, ((Settings) util.SettingsProvider.get()).serialSettings.baudRate);
    }

    @Test
    public void clearTerminalEmptiesHistoryAndCounters() {
        start(null);
        device.send(connection(), "data".getBytes());
        // Wait until all four received bytes are shown before clearing.
        Host.waitFor(() -> history().getText().length() == 4, 5000);
        activity.findViewById(R.id.appbase_btn_menu).performClick();
        ((android.view.View) Host.find(activity.getWindow().getDecorView(), "Clear terminal").getParent().getParent())
                .findViewById(R.id.appbase_btn_option).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", history().getText().toString());
        // Clearing also resets both byte counters.
        assertEquals("Rx: 0 B, Tx: 0 B", ((TextView) activity.findViewById(R.id.tv_rx_tx_counter)).getText().toString());
    }

    @Test
    public void sendFileAsksForTheFullVersion() {
        start(null);
        activity.findViewById(R.id.appbase_btn_menu).performClick();
        ((android.view.View) Host.find(activity.getWindow().getDecorView(), "Send file").getParent().getParent())
                .findViewById(R.id.appbase_btn_option).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Host.find(activity.getWindow().getDecorView(),
                "This feature is available only in Serial Terminal Pro.") != null);
    }
}
