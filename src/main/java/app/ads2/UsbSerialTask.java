/*
 * Bundles several unrelated behaviours into one class, choosing among them with the public mode
 * field and reading payload and owner as whatever types that mode expects. Its largest part drives
 * USB serial port setup as a chain of instances in modes 7 to 13. Each step works on the device or
 * port in payload, then calls runSetup on the next instance in owner on success, or reportError on
 * it on failure, and errors pass along the chain until they reach an instance in another mode
 * whose payload is a ConnectionHandler. That closing instance stores the port and sets state 3 on
 * success, or records the message, closes the port and sets state 1 on failure. The other
 * behaviours run a popup item's action after dismissing its host, guard a Runnable list with the
 * instance's own lock, clear a stored timestamp setting, and pause or destroy AppBrain ad adapters
 * with logged failures.
 */
package app.ads2;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.appbrain.mediation.AppBrainBannerAdapter;
import com.appbrain.mediation.AppBrainInterstitialAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import app.ads.AdActionTask;
import adapters.AdapterInfo;
import ftdi.FtdiDevice;
import ftdi.FtdiDeviceInfo;
import ftdi.FtdiDeviceManager;
import popup.PopupItem;
import com.callelin.serialterminal.R;
import app.imageloader.AppBrainPrefs;
import app.imageloader.Initializer;
import app.imageloader.PrefsEditor;
import app.imageloader.SettingsEditor;
import app.connection.ConnectionHandler;
import app.ui.OverflowMenuScreen;
import ui.PopupHost;
import app.ui.AppContext;
import usbserial.CdcAcmSerialPort;
import usbserial.FtdiSerialPort;
import usbserial.Pl2303SerialPort;
import usbserial.SetupCallback;
import usbserial.SetupStep;
import usbserial.UsbSerialPort;

public class UsbSerialTask implements SetupCallback {

    /**
     * Mode-dependent object: for example a PopupHost for popup actions, the AppBrainPrefs checked
     * by enqueue, an AdapterInfo named in log lines, the ConnectionHandler for the chain's last
     * step, or the handle, port or SetupStep that a setup step works on.
     */
    public final Object payload;
    /**
     * Mode-dependent partner: the Runnable list used by drainQueue and enqueue, the AppBrain
     * adapter for release and destroyBanner, the next UsbSerialTask in a setup chain, or the
     * UsbSerialPort handed to the ConnectionHandler at the chain's end.
     */
    public final Object owner;

    // Selects which of the merged behaviours this instance performs.
    public int mode;

    /**
     * Mode 1 with an Initializer as owner and an empty HashSet of Runnables as payload; no switch
     * here has a case for 1, so release, reportError and runSetup take their default branches for
     * it.
     */
    public UsbSerialTask() {
        mode = 1;
        owner = new Initializer();
        payload = new HashSet<Runnable>();
    }

    /**
     * Mode 4 queue form: payload is the prefs whose initState gates enqueue, and owner is a new
     * ArrayList that enqueue fills and drainQueue empties.
     */
    public UsbSerialTask(AppBrainPrefs prefs) {
        mode = 4;
        payload = prefs;
        owner = new ArrayList<>();
    }

    /**
     * The int argument is ignored; the result is the same mode 4 queue as the one-argument form.
     */
    public UsbSerialTask(AppBrainPrefs prefs, int unused) {
        this(prefs);
    }

    /**
     * General form that takes owner first and payload second.
     */
    public UsbSerialTask(Object owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Same as the three-argument form but with payload first and owner second; the last int only
     * selects this overload and is not stored.
     */
    public UsbSerialTask(Object payload, Object owner, int mode, int hack) {
        this.mode = mode;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Mode 6 with the screen as payload and the Vector as owner; no switch in this class has a
     * case for 6.
     */
    public UsbSerialTask(OverflowMenuScreen screen, Vector queue) {
        mode = 6;
        payload = screen;
        owner = queue;
    }

    /**
     * Static entry that forwards to the private execute, so code holding only the task and an item
     * can trigger it.
     */
    public static void runAction(UsbSerialTask task, PopupItem item) {
        task.execute(item);
    }

    /**
     * Expects payload to be a PopupHost and dismisses it first, whether or not the item has an
     * action.
     */
    private void execute(PopupItem item) {
        ((PopupHost) payload).dismiss();
        Runnable t = item.action;
        // An item without an action does not throw: the unimplemented-feature text is wrapped in
        // an AdActionTask with 4 as its last argument and registered with AppContext instead.
        if (t == null) {
            String error = AppContext.getString(R.string.err_unimplemented);
            AppContext.registerTask(new AdActionTask(error, null, 4));
        } else {
            t.run();
        }
    }

    /**
     * Returns a snapshot of the Runnable list in owner and empties that list; the copy and the
     * clear both run under the task's own monitor, the same lock enqueue takes, so a Runnable
     * added through enqueue lands either in the returned copy or in the list for the next drain.
     */
    public static ArrayList drainQueue(UsbSerialTask queue) {
        ArrayList result;
        synchronized (queue) {
            result = new ArrayList(((List<Runnable>) queue.owner));
            ((List<Runnable>) queue.owner).clear();
        }
        return result;
    }

    /**
     * Adds r to the list in owner unless the AppBrainPrefs in payload has initState 3; the check
     * and the add run under the task's own lock, the same one drainQueue holds while copying and
     * clearing.
     */
    public static boolean enqueue(UsbSerialTask queue, Runnable r) {
        synchronized (queue) {
            // A refused Runnable is not stored anywhere; only the false return tells the caller it
            // was not queued.
            if (((AppBrainPrefs) queue.payload).initState == 3) {
                return false;
            }
            ((List) queue.owner).add(r);
            return true;
        }
    }

    /**
     * Removes the timestamp entry from the SDK settings of the shared AppBrainPrefs.instance only
     * when it reads as nonzero, so nothing is written when the key is absent (read as the 0
     * default) or already 0.
     */
    public static void clearTimestamp() {
        AdPrefs prefs = Globals.prefs;
        SettingsEditor editor = AppBrainPrefs.instance.getSdkPrefs();
        if (editor.getLong("usrcmbtr_timestamp", 0L) != 0L) {
            // The removal is staged on a PrefsEditor built over the settings and then handed to
            // AppBrainPrefs.applyEdits.
            PrefsEditor edit = new PrefsEditor(editor);
            edit.remove("usrcmbtr_timestamp");
            AppBrainPrefs.applyEdits(edit);
        }
    }

    /**
     * Does nothing in every mode.
     */
    public void onReady() {
    }

    /**
     * Mode 0 does nothing, mode 2 pauses the banner adapter in owner, and every other mode
     * destroys an interstitial adapter in owner. The casts sit inside the try blocks, so an owner
     * of the wrong type is caught as a Throwable and logged under the AppBrain tag, together with
     * the AdapterInfo in payload, rather than thrown.
     */
    public void release() {
        switch (mode) {
            case 0:
                break;
            case 2:
                try {
                    ((AppBrainBannerAdapter) owner).onPause();
                } catch (Throwable e) {
                    Log.println(Log.INFO, "AppBrain", "Error pausing banner: " + (AdapterInfo) payload + ", " + e);
                }
                break;
            default:
                try {
                    ((AppBrainInterstitialAdapter) owner).onDestroy();
                } catch (Throwable e) {
                    Log.println(Log.INFO, "AppBrain", "Error destroying interstitial: " + (AdapterInfo) payload + ", " + e);
                }
                break;
        }
    }

    /**
     * Destroys the banner adapter in owner whatever the mode; as in release, any Throwable,
     * including a failed cast, is logged with the payload's AdapterInfo instead of propagating.
     */
    public final void destroyBanner() {
        try {
            ((AppBrainBannerAdapter) owner).onDestroy();
        } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error destroying banner: " + (AdapterInfo) payload + ", " + e);
        }
    }

    /**
     * Failure path of the setup chain. Modes 7 to 13 are intermediate steps and pass the message
     * unchanged to the next task in owner, so it travels to the chain's last task; any other mode
     * treats payload as the ConnectionHandler and owner as the UsbSerialPort being set up.
     */
    public final void reportError(String message) {
        switch (mode) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                ((UsbSerialTask) owner).reportError(message);
                return;
            default: {
                // The message is stored on the handler's owner before the port is closed and the
                // state set to 1, so it is already in place when setState(1) runs.
                ConnectionHandler handler = (ConnectionHandler) payload;
                handler.owner.pendingStatus = message;
                ((UsbSerialPort) owner).close();
                handler.setState(1);
                return;
            }
        }
    }

    /**
     * Success path of the setup chain: each mode from 7 to 13 performs one step on the object in
     * payload and then calls runSetup on the next task in owner, or reportError on it if the step
     * fails. The cast of owner to UsbSerialTask means each next callback must be an instance of
     * this class; any mode outside 7 to 13 is the chain's end.
     */
    public final void runSetup() {
        switch (mode) {
            case 7: {
                // Mode 7 opens the device through the UsbManager kept in the handle and stores the
                // result on the handle before testing it, so a failed open leaves
                // handle.connection null.
                UsbDeviceHandler handle = (UsbDeviceHandler) payload;
                SetupCallback next = (SetupCallback) owner;
                // UsbManager.openDevice returns null when the device cannot be opened, which is
                // reported as USB_DEVICE_OPEN_FAILED.
                if ((handle.connection = ((UsbManager) handle.usbManager).openDevice((UsbDevice) handle.device)) == null) {
                    ((UsbSerialTask) next).reportError("USB_DEVICE_OPEN_FAILED");
                } else {
                    ((UsbSerialTask) next).runSetup();
                }
                return;
            }
            case 8: {
                // Mode 8 claims the port's interface on the connection an earlier step opened.
                UsbSerialPort port = (UsbSerialPort) payload;
                UsbInterface usbInterface = port.usbInterface;
                UsbDeviceConnection connection = (UsbDeviceConnection) port.connection;
                // With force set to true, claimInterface detaches a kernel driver bound to the
                // interface if needed.
                boolean forceClaim = true;
                // A null connection counts as a failed claim without calling claimInterface.
                boolean ok = connection != null && connection.claimInterface(usbInterface, forceClaim);
                SetupCallback next = (SetupCallback) owner;
                if (!ok) {
                    ((UsbSerialTask) next).reportError("USB_INTERFACE_CLAIM_FAILED");
                } else {
                    ((UsbSerialTask) next).runSetup();
                }
                return;
            }
            // Modes 9 and 10 run the same code: the SetupStep in payload receives the next
            // callback and decides itself whether to continue the chain or report a failure.
            case 9:
                ((SetupStep) payload).perform((SetupCallback) owner);
                return;
            case 10:
                ((SetupStep) payload).perform((SetupCallback) owner);
                return;
            case 11: {
                // Mode 11 sets up a CdcAcmSerialPort: wait, send one control request, send the
                // line coding, then open the streams.
                CdcAcmSerialPort port = (CdcAcmSerialPort) payload;
                SetupCallback next = (SetupCallback) owner;
                try {
                    // The 500 ms wait comes before the first control transfer; an interrupt or
                    // other exception from sleep is swallowed and setup carries on.
                    Thread.sleep(500L);
                } catch (Exception e) {
                }
                // Class request 34 with value 0 on the port's interface must return 0; any other
                // status is reported with the number appended.
                int status = port.controlTransfer(0x21, 34, 0, port.interfaceNumber, null, 0);
                String err;
                if (status != 0) {
                    err = "2122 status = " + status;
                } else {
                    // Seven-byte line coding: the baud rate as four little-endian bytes, then 0, 0
                    // and 8. For 9600, which is 0x2580, the first four bytes are 0x80, 0x25, 0x00
                    // and 0x00.
                    byte[] buffer = new byte[7];
                    int baudRate = port.baudRate;
                    buffer[0] = (byte) (baudRate & 0xff);
                    buffer[1] = (byte) ((baudRate >> 8) & 0xff);
                    buffer[2] = (byte) ((baudRate >> 16) & 0xff);
                    buffer[3] = (byte) ((baudRate >> 24) & 0xff);
                    buffer[4] = 0;
                    buffer[5] = 0;
                    buffer[6] = 8;
                    // Request 32 counts as done only when all 7 bytes are transferred, so any
                    // other return, including a negative error, is reported with its status.
                    status = port.controlTransfer(0x21, 32, 0, port.interfaceNumber, buffer, 7);
                    if (status == 7) {
                        // Both streams must exist after openStreams; only then does the chain
                        // continue, and the early return keeps the port open.
                        port.openStreams();
                        if (port.inputStream == null) {
                            err = "USB_SERIAL_GET_INPUT_STREAM_FAILED";
                        } else {
                            if (port.outputStream != null) {
                                ((UsbSerialTask) next).runSetup();
                                return;
                            }
                            err = "USB_SERIAL_GET_OUTPUT_STREAM_FAILED";
                        }
                    } else {
                        err = "USB_SERIAL_SET_BAUD_FAILED status = " + status;
                    }
                }
                ((UsbSerialTask) next).reportError(err);
                // Every failure in this mode is first reported to the next task and only then is
                // the port closed; the success path has already returned.
                port.close();
                return;
            }
            case 12: {
                // Mode 12 sets up an FtdiSerialPort: rebuild the manager's device list, open the
                // device at the port's index, choose and send the rate divisor, then open the
                // streams.
                FtdiSerialPort port = (FtdiSerialPort) payload;
                SetupCallback next = (SetupCallback) owner;
                FtdiDeviceManager manager = port.deviceManager;
                Context context = port.context;
                // Rebuild the list of attached FTDI devices, requesting permission where needed
                Iterator<UsbDevice> iterator = FtdiDeviceManager.usbManager.getDeviceList().values().iterator();
                // Collects an FtdiDevice for each interface pass over every permitted device that
                // FtdiDeviceManager.isFtdiDevice accepts; this list replaces manager.devices
                // further down.
                ArrayList list = new ArrayList<>();
                int deviceCount;
                // Without a context nothing is scanned and the manager's list is left as it was,
                // so the step fails with NO_FTDI_DEV_FOUND.
                if (context == null) {
                    deviceCount = 0;
                } else {
                    FtdiDeviceManager.initialize(context);
                    while (iterator.hasNext()) {
                        UsbDevice device = iterator.next();
                        if (FtdiDeviceManager.isFtdiDevice(device)) {
                            int interfaceCount = device.getInterfaceCount();
                            for (int interfaceIndex = 0; interfaceIndex < interfaceCount; interfaceIndex++) {
                                // UsbManager.requestPermission only starts an asynchronous prompt,
                                // so the second hasPermission check right after it usually still
                                // fails for a device that lacked permission, and that device is
                                // skipped on this pass.
                                if (!FtdiDeviceManager.usbManager.hasPermission(device)) {
                                    FtdiDeviceManager.usbManager.requestPermission(device, FtdiDeviceManager.permissionIntent);
                                }
                                if (FtdiDeviceManager.usbManager.hasPermission(device)) {
                                    ArrayList devices = manager.devices;
                                    // The manager's devices list is locked while it is searched
                                    // and an entry is moved out of it.
                                    synchronized (devices) {
                                        // An FtdiDevice already known for this UsbDevice is taken
                                        // out of the old list and reused with the new context;
                                        // otherwise a new one is built for the current interface.
                                        FtdiDevice ftdiDevice = manager.findDevice(device);
                                        if (ftdiDevice == null) {
                                            ftdiDevice = new FtdiDevice(context, FtdiDeviceManager.usbManager, device,
                                                    device.getInterface(interfaceIndex));
                                        } else {
                                            manager.devices.remove(ftdiDevice);
                                            ftdiDevice.setContext(context);
                                        }
                                        list.add(ftdiDevice);
                                    }
                                }
                            }
                        }
                    }
                    // Swap under the list's lock: releaseDevices runs on the old list, which by
                    // now holds only entries that were not reused above, then the new list takes
                    // its place and its size decides whether any device was found.
                    synchronized (manager.devices) {
                        manager.releaseDevices();
                        manager.devices = list;
                        deviceCount = list.size();
                    }
                }
                String err;
                // Zero devices gives NO_FTDI_DEV_FOUND; otherwise the device at port.deviceIndex
                // is opened and must report isOpen, or the step fails with USB_DEVICE_OPEN_FAILED.
                if (deviceCount <= 0) {
                    err = "NO_FTDI_DEV_FOUND";
                } else {
                    FtdiDevice opened = port.deviceManager.openDevice(port.context, port.deviceIndex);
                    port.ftdiDevice = opened;
                    if (opened != null && opened.isOpen()) {
                        // A control transfer with request type 64, request 0 and zero value and
                        // index goes to the open device before the rate is set; its return value
                        // is not checked.
                        FtdiDevice resetTarget = port.ftdiDevice;
                        if (resetTarget.isOpen()) {
                            resetTarget.connection.controlTransfer(64, 0, 0, 0, null, 0, 0);
                        }
                        FtdiDevice target = port.ftdiDevice;
                        int baudRate = port.baudRate;
                        // divisors[0] becomes the value and divisors[1] the index of the rate
                        // request; the index starts at 0 and is changed only by the computed
                        // branches and the channel step below.
                        int[] divisors = {0, 0};
                        int baudSet;
                        if (target.isOpen()) {
                            // Pick the divisor for the requested rate; 1 = usable, 0 = off by more than 3%, -1 = impossible
                            int baudStatus;
                            // Common rates take preset values from this table and are marked
                            // usable without a tolerance check; any other rate is computed for the
                            // chip family read from the high byte of bcdDevice.
                            switch (baudRate) {
                                case 300:
                                    divisors[0] = 10000;
                                    baudStatus = 1;
                                    break;
                                case 600:
                                    divisors[0] = 5000;
                                    baudStatus = 1;
                                    break;
                                case 1200:
                                    divisors[0] = 2500;
                                    baudStatus = 1;
                                    break;
                                case 2400:
                                    divisors[0] = 1250;
                                    baudStatus = 1;
                                    break;
                                case 4800:
                                    divisors[0] = 625;
                                    baudStatus = 1;
                                    break;
                                case 9600:
                                    divisors[0] = 16696;
                                    baudStatus = 1;
                                    break;
                                case 19200:
                                    divisors[0] = 32924;
                                    baudStatus = 1;
                                    break;
                                case 38400:
                                    divisors[0] = 49230;
                                    baudStatus = 1;
                                    break;
                                case 57600:
                                    divisors[0] = 52;
                                    baudStatus = 1;
                                    break;
                                case 115200:
                                    divisors[0] = 26;
                                    baudStatus = 1;
                                    break;
                                case 230400:
                                    divisors[0] = 13;
                                    baudStatus = 1;
                                    break;
                                case 460800:
                                    divisors[0] = 16390;
                                    baudStatus = 1;
                                    break;
                                case 921600:
                                    divisors[0] = 32771;
                                    baudStatus = 1;
                                    break;
                                default: {
                                    FtdiDeviceInfo descriptor = target.deviceInfo;
                                    // Only the high byte of bcdDevice is compared; the listed
                                    // families use the 12 MHz path only for rates of 1200 or more,
                                    // so lower rates on those chips go to the 3 MHz path in the
                                    // else branch.
                                    short bcd = descriptor.bcdDevice;
                                    if (((bcd & 0xff00) == 2304
                                            || (bcd & 0xff00) == 1792
                                            || (bcd & 0xff00) == 2048
                                            || (bcd & 0xff00) == 12800
                                            || (bcd & 0xff00) == 13056
                                            || (bcd & 0xff00) == 10240
                                            || (bcd & 0xff00) == 12288
                                            || (bcd & 0xff00) == 10496
                                            || (bcd & 0xff00) == 12544) && baudRate >= 1200) {
                                        // High-speed chips use a 12 MHz base clock
                                        int baseDivisor;
                                        int divisorStatus;
                                        // The whole-number divisor 12000000 / baudRate must fit in
                                        // 14 bits; a zero rate or a larger divisor marks the rate
                                        // impossible. The index starts at 2 on this path.
                                        if (baudRate != 0 && ((baseDivisor = 12000000 / baudRate) & ~0x3fff) <= 0) {
                                            divisors[1] = 2;
                                            // Rates within 3% of 12 MHz or of 8 MHz get the
                                            // special values 0 and 1, which the read-back below
                                            // turns into exactly 12000000 and 8000000.
                                            if (baudRate >= 11640000 && baudRate <= 12360000) {
                                                divisors[0] = 0;
                                                divisorStatus = 1;
                                            } else if (baudRate >= 7760000 && baudRate <= 8240000) {
                                                divisors[0] = 1;
                                                divisorStatus = 1;
                                            } else {
                                                divisors[0] = baseDivisor;
                                                divisors[1] = 2;
                                                // A base divisor of 1 whose remainder is at most 3%
                                                // is also turned into value 0, which reads back as
                                                // 12000000.
                                                if (baseDivisor == 1 && 12000000 % baudRate * 100 / baudRate <= 3) {
                                                    divisors[0] = 0;
                                                }
                                                int integerPart = divisors[0];
                                                if (integerPart != 0) {
                                                    // The remainder as a whole percentage picks fraction
                                                    // bits for the top two bits and sometimes index 3:
                                                    // up to 6 adds nothing, 7-18 gives 49152, 19-31
                                                    // gives 32768, 32-43 gives index 3 with no bits,
                                                    // 44-56 gives 16384, 57-68, 69-81 and 82-93 give
                                                    // index 3 with 16384, 32768 and 49152, and above 93
                                                    // marks the divisor for rounding up.
                                                    int fractionPercent = 12000000 % baudRate * 100 / baudRate;
                                                    int fractionBits;
                                                    if (fractionPercent > 6) {
                                                        if (fractionPercent > 18) {
                                                            if (fractionPercent > 31) {
                                                                if (fractionPercent <= 43) {
                                                                    divisorStatus = 1;
                                                                    divisors[1] = 3;
                                                                    fractionBits = 0;
                                                                } else if (fractionPercent > 56) {
                                                                    if (fractionPercent > 68) {
                                                                        if (fractionPercent <= 81) {
                                                                            divisors[1] = 3;
                                                                            fractionBits = 32768;
                                                                            divisorStatus = 1;
                                                                        } else if (fractionPercent > 93) {
                                                                            divisorStatus = 0;
                                                                            fractionBits = 0;
                                                                        } else {
                                                                            divisors[1] = 3;
                                                                            fractionBits = 49152;
                                                                            divisorStatus = 1;
                                                                        }
                                                                    } else {
                                                                        divisors[1] = 3;
                                                                        fractionBits = 16384;
                                                                        divisorStatus = 1;
                                                                    }
                                                                } else {
                                                                    fractionBits = 16384;
                                                                    divisorStatus = 1;
                                                                }
                                                            } else {
                                                                fractionBits = 32768;
                                                                divisorStatus = 1;
                                                            }
                                                        } else {
                                                            fractionBits = 49152;
                                                            divisorStatus = 1;
                                                        }
                                                    } else {
                                                        divisorStatus = 1;
                                                        fractionBits = 0;
                                                    }
                                                    // The fraction bits are ORed above the 14-bit whole
                                                    // part, e.g. whole part 1000 with 16384 gives 17384.
                                                    divisors[0] = fractionBits | integerPart;
                                                } else {
                                                    divisorStatus = 1;
                                                }
                                            }
                                        } else {
                                            divisorStatus = -1;
                                        }
                                        // An impossible divisor ends the switch at once with
                                        // status -1, so no rate request is sent.
                                        if (divisorStatus == -1) {
                                            baudStatus = -1;
                                            break;
                                        }
                                        // Status 0 means the remainder lay above the last band:
                                        // the fraction bits are cleared and the whole part is
                                        // raised by one, and the result still goes through the 3%
                                        // check.
                                        if (divisorStatus == 0) {
                                            divisors[0] = (divisors[0] & ~0xc000) + 1;
                                        }
                                        // Reads the encoded value back as the rate it produces, in
                                        // hundredths of a divisor: bits 16384, 32768 and 49152 add
                                        // 50, 25 and 12 when the index is 0 or 2, while index 3
                                        // adds 37, 62, 75 or 87 for no bits, 16384, 32768 or
                                        // 49152.
                                        int encoded = divisors[0];
                                        int index = divisors[1];
                                        int actualBaud;
                                        if (encoded == 0) {
                                            actualBaud = 12000000;
                                        } else if (encoded == 1) {
                                            actualBaud = 8000000;
                                        } else {
                                            int scaled = (encoded & ~0xc000) * 100;
                                            int fraction = encoded & 0xc000;
                                            if ((index & 0xfffd) == 0) {
                                                if (fraction != 16384) {
                                                    if (fraction != 32768) {
                                                        if (fraction == 49152) {
                                                            scaled += 12;
                                                        }
                                                    } else {
                                                        scaled += 25;
                                                    }
                                                } else {
                                                    scaled += 50;
                                                }
                                            } else if (fraction != 0) {
                                                if (fraction != 16384) {
                                                    if (fraction != 32768) {
                                                        if (fraction == 49152) {
                                                            scaled += 87;
                                                        }
                                                    } else {
                                                        scaled += 75;
                                                    }
                                                } else {
                                                    scaled += 62;
                                                }
                                            } else {
                                                scaled += 37;
                                            }
                                            // Example: 250000 baud gives divisor 48 with no
                                            // remainder, so scaled is 4800 and 1200000000 / 4800
                                            // is exactly 250000.
                                            actualBaud = 1200000000 / scaled;
                                        }
                                        // The error is the larger rate over the smaller as a whole
                                        // percentage minus 100; resultBaudrate holds the remainder
                                        // of that percentage division, not a rate, so exactly 3%
                                        // passes only when it divides evenly.
                                        int difference;
                                        int resultBaudrate;
                                        if (baudRate > actualBaud) {
                                            difference = baudRate * 100 / actualBaud - 100;
                                            resultBaudrate = baudRate % actualBaud * 100 % actualBaud;
                                        } else {
                                            difference = actualBaud * 100 / baudRate - 100;
                                            resultBaudrate = actualBaud % baudRate * 100 % baudRate;
                                        }
                                        // Within tolerance sets status 1 and leaves the switch;
                                        // otherwise control drops out of this branch to status 0
                                        // below.
                                        if (difference < 3 || difference == 3 && resultBaudrate == 0) {
                                            baudStatus = 1;
                                            break;
                                        }
                                    } else {
                                        // Other chips use a 3 MHz base clock
                                        int family = bcd & 0xff00;
                                        int extendedFractions;
                                        if (family == 1024 || family == 512 && descriptor.serialNumberIndex == 0
                                                || (bcd & 0xff00) == 1280
                                                || (bcd & 0xff00) == 1536
                                                || (bcd & 0xff00) == 1792
                                                || (bcd & 0xff00) == 2048
                                                || (bcd & 0xff00) == 2304
                                                || (bcd & 0xff00) == 4096
                                                || (bcd & 0xff00) == 12800
                                                || (bcd & 0xff00) == 13056
                                                || (bcd & 0xff00) == 10240
                                                || (bcd & 0xff00) == 12288
                                                || (bcd & 0xff00) == 10496
                                                || (bcd & 0xff00) == 12544) {
                                            extendedFractions = 1;
                                        } else {
                                            extendedFractions = 0;
                                        }
                                        int divisorStatus;
                                        // Same 14-bit limit as the 12 MHz path, applied to 3000000
                                        // / baudRate; a zero rate is marked impossible before any
                                        // division.
                                        if (baudRate != 0) {
                                            int baseDivisor = 3000000 / baudRate;
                                            if ((baseDivisor & ~0x3fff) <= 0) {
                                                divisors[0] = baseDivisor;
                                                divisors[1] = 0;
                                                // Divisor 1 with at most 3% remainder becomes value
                                                // 0, which reads back as 3000000.
                                                if (baseDivisor == 1 && 3000000 % baudRate * 100 / baudRate <= 3) {
                                                    divisors[0] = 0;
                                                }
                                                int integerPart = divisors[0];
                                                if (integerPart == 0) {
                                                    divisorStatus = 1;
                                                } else {
                                                    // Without extended fractions the bands are: up to 6
                                                    // nothing, 7-18 gives 49152, 19-37 gives 32768,
                                                    // 38-75 gives 16384, and above 75 rounds up.
                                                    // Example: 7000 baud gives 428 remainder 4000, which
                                                    // is 57%, so 16384 is ORed in.
                                                    int fractionPercent = 3000000 % baudRate * 100 / baudRate;
                                                    int fractionBits;
                                                    if (extendedFractions == 0) {
                                                        if (fractionPercent > 6) {
                                                            if (fractionPercent <= 18) {
                                                                fractionBits = 49152;
                                                                divisorStatus = 1;
                                                            } else if (fractionPercent <= 37) {
                                                                fractionBits = 32768;
                                                                divisorStatus = 1;
                                                            } else if (fractionPercent > 75) {
                                                                divisorStatus = 0;
                                                                fractionBits = 0;
                                                            } else {
                                                                fractionBits = 16384;
                                                                divisorStatus = 1;
                                                            }
                                                        } else {
                                                            divisorStatus = 1;
                                                            fractionBits = 0;
                                                        }
                                                    } else if (fractionPercent > 6) {
                                                        if (fractionPercent <= 18) {
                                                            fractionBits = 49152;
                                                            divisorStatus = 1;
                                                        } else if (fractionPercent <= 31) {
                                                            fractionBits = 32768;
                                                            divisorStatus = 1;
                                                        } else if (fractionPercent <= 43) {
                                                            divisors[1] = 1;
                                                            divisorStatus = 1;
                                                            fractionBits = 0;
                                                        } else if (fractionPercent <= 56) {
                                                            fractionBits = 16384;
                                                            divisorStatus = 1;
                                                        } else if (fractionPercent <= 68) {
                                                            divisors[1] = 1;
                                                            fractionBits = 16384;
                                                            divisorStatus = 1;
                                                        } else if (fractionPercent <= 81) {
                                                            divisors[1] = 1;
                                                            fractionBits = 32768;
                                                            divisorStatus = 1;
                                                        } else if (fractionPercent > 93) {
                                                            divisorStatus = 0;
                                                            fractionBits = 0;
                                                        } else {
                                                            divisors[1] = 1;
                                                            fractionBits = 49152;
                                                            divisorStatus = 1;
                                                        }
                                                    } else {
                                                        divisorStatus = 1;
                                                        fractionBits = 0;
                                                    }
                                                    divisors[0] = fractionBits | integerPart;
                                                }
                                            } else {
                                                divisorStatus = -1;
                                            }
                                        } else {
                                            divisorStatus = -1;
                                        }
                                        if (divisorStatus == -1) {
                                            baudStatus = -1;
                                            break;
                                        }
                                        if (divisorStatus == 0) {
                                            divisors[0] = (divisors[0] & ~0xc000) + 1;
                                        }
                                        // Reading the value back: 0 means 3000000; otherwise 100
                                        // times the whole part plus 50, 25 or 12 for the fraction
                                        // bits, or 37, 62, 75 or 87 when extended fractions set
                                        // index 1, gives the rate as 300000000 / scaled.
                                        int encoded = divisors[0];
                                        int index = divisors[1];
                                        int actualBaud;
                                        if (encoded == 0) {
                                            actualBaud = 3000000;
                                        } else {
                                            int scaled = (encoded & ~0xc000) * 100;
                                            int fraction = encoded & 0xc000;
                                            if (extendedFractions == 0) {
                                                if (fraction == 16384) {
                                                    scaled += 50;
                                                } else if (fraction == 32768) {
                                                    scaled += 25;
                                                } else if (fraction == 49152) {
                                                    scaled += 12;
                                                }
                                            } else if (index != 0) {
                                                if (fraction != 0) {
                                                    if (fraction != 16384) {
                                                        if (fraction != 32768) {
                                                            if (fraction == 49152) {
                                                                scaled += 87;
                                                            }
                                                        } else {
                                                            scaled += 75;
                                                        }
                                                    } else {
                                                        scaled += 62;
                                                    }
                                                } else {
                                                    scaled += 37;
                                                }
                                            } else if (fraction == 16384) {
                                                scaled += 50;
                                            } else if (fraction == 32768) {
                                                scaled += 25;
                                            } else if (fraction == 49152) {
                                                scaled += 12;
                                            }
                                            // Continuing the 7000 baud example: scaled is 42800 +
                                            // 50 = 42850, and 300000000 / 42850 is 7001, well
                                            // inside 3%.
                                            actualBaud = 300000000 / scaled;
                                        }
                                        // Same tolerance test as the 12 MHz path: under 3%, or
                                        // exactly 3% with no remainder.
                                        int difference;
                                        int resultBaudrate;
                                        if (baudRate > actualBaud) {
                                            difference = baudRate * 100 / actualBaud - 100;
                                            resultBaudrate = baudRate % actualBaud * 100 % actualBaud;
                                        } else {
                                            difference = actualBaud * 100 / baudRate - 100;
                                            resultBaudrate = actualBaud % baudRate * 100 % baudRate;
                                        }
                                        if (difference < 3 || difference == 3 && resultBaudrate == 0) {
                                            baudStatus = 1;
                                            break;
                                        }
                                    }
                                    // Reached only when a computed rate missed the tolerance;
                                    // status 0 means no rate request is sent.
                                    baudStatus = 0;
                                    break;
                                }
                            }
                            // Channel step after the rate is chosen: for these families the index
                            // moves to the high byte and the device's channelIndex fills the low
                            // byte, e.g. index 2 on channel 1 becomes 513.
                            short bcd = target.deviceInfo.bcdDevice;
                            // Multi-channel chips carry the channel in the low byte of the index
                            if ((bcd & 0xff00) == 1280
                                    || (bcd & 0xff00) == 1792
                                    || (bcd & 0xff00) == 2048
                                    || (bcd & 0xff00) == 10240
                                    || (bcd & 0xff00) == 12288
                                    || (bcd & 0xff00) == 10496
                                    || (bcd & 0xff00) == 12544
                                    || (bcd & 0xff00) == 2304
                                    || (bcd & 0xff00) == 4096
                                    || (bcd & 0xff00) == 12800
                                    || (bcd & 0xff00) == 13056) {
                                divisors[1] <<= 8;
                                divisors[1] &= 0xff00;
                                divisors[1] |= target.channelIndex;
                            }
                            // The rate request, request 3 with the value and index above, is sent
                            // only for status 1 and must return 0; any other outcome ends as
                            // USB_SERIAL_SET_BAUD_FAILED.
                            if (baudStatus == 1 && target.connection.controlTransfer(64, 3, divisors[0], divisors[1], null, 0, 0) == 0) {
                                baudSet = 1;
                            } else {
                                baudSet = 0;
                            }
                        } else {
                            baudSet = 0;
                        }
                        String setupError;
                        if (baudSet == 0) {
                            setupError = "USB_SERIAL_SET_BAUD_FAILED";
                        } else {
                            // Streams are opened only once the rate is set; success passes control
                            // to the next task and returns without closing the port, and each
                            // failure is reported before the port is closed.
                            port.openStreams();
                            if (port.inputStream == null) {
                                setupError = "USB_SERIAL_GET_INPUT_STREAM_FAILED";
                            } else {
                                if (port.outputStream != null) {
                                    ((UsbSerialTask) next).runSetup();
                                    return;
                                }
                                setupError = "USB_SERIAL_GET_OUTPUT_STREAM_FAILED";
                            }
                        }
                        ((UsbSerialTask) next).reportError(setupError);
                        port.close();
                        return;
                    }
                    // Reached when openDevice gave null or a closed device; this error is reported
                    // without calling port.close.
                    err = "USB_DEVICE_OPEN_FAILED";
                }
                ((UsbSerialTask) next).reportError(err);
                return;
            }
            case 13: {
                // Mode 13 sets up a Pl2303SerialPort: guess the chip type, run an initialisation
                // sequence, set the rate, then open the streams.
                Pl2303SerialPort port = (Pl2303SerialPort) payload;
                SetupCallback next = (SetupCallback) owner;
                // chipType comes from interface 0: class 2 gives 0; otherwise a 64-byte max packet
                // size on the port's endpoint gives 1, class 0 or 255 gives 0, and any other class
                // keeps the previous value.
                UsbInterface usbInterface = ((UsbDevice) port.device).getInterface(0);
                if (usbInterface.getInterfaceClass() != 2) {
                    if (port.endpoint.getMaxPacketSize() == 64) {
                        port.chipType = 1;
                    } else if (usbInterface.getInterfaceClass() == 0 || usbInterface.getInterfaceClass() == 255) {
                        port.chipType = 0;
                    }
                } else {
                    port.chipType = 0;
                }
                int readRequest = 1;
                byte[] buffer = new byte[2];
                int writeRequest;
                // A type 1 guess is probed with one read transfer of type 192; if it does not
                // return exactly 1 byte the chip is taken as type 2, which uses request 129 for
                // reads and 128 for writes instead of 1.
                if (port.chipType == 1 && port.controlTransfer(192, 1, 32896, 0, buffer, 1) != 1) {
                    port.chipType = 2;
                    readRequest = 129;
                    writeRequest = 128;
                } else {
                    writeRequest = 1;
                }
                int baudSet = 0;
                String err;
                setup: {
                    // Type 2 skips this whole sequence. For the others each read must return 1
                    // byte and each write 0; the first step that does not leaves the block with
                    // its own errN text, which is reported before the port is closed.
                    if (port.chipType != 2) {
                        if (port.controlTransfer(192, readRequest, 33924, 0, buffer, 1) != 1) {
                            err = "err1";
                            break setup;
                        }
                        if (port.controlTransfer(64, writeRequest, 1028, 0, null, 0) != 0) {
                            err = "err2";
                            break setup;
                        }
                        if (port.controlTransfer(192, readRequest, 33924, 0, buffer, 1) != 1) {
                            err = "err3";
                            break setup;
                        }
                        if (port.controlTransfer(192, readRequest, 33667, 0, buffer, 1) != 1) {
                            err = "err4";
                            break setup;
                        }
                        if (port.controlTransfer(192, readRequest, 33924, 0, buffer, 1) != 1) {
                            err = "err5";
                            break setup;
                        }
                        if (port.controlTransfer(64, writeRequest, 1028, 1, null, 0) != 0) {
                            err = "err6";
                            break setup;
                        }
                        if (port.controlTransfer(192, readRequest, 33924, 0, buffer, 1) != 1) {
                            err = "err7";
                            break setup;
                        }
                        if (port.controlTransfer(192, readRequest, 33667, 0, buffer, 1) != 1) {
                            err = "err8";
                            break setup;
                        }
                        if (port.controlTransfer(64, writeRequest, 0, 1, null, 0) != 0) {
                            err = "err9";
                            break setup;
                        }
                        if (port.controlTransfer(64, writeRequest, 1, 0, null, 0) != 0) {
                            err = "err10";
                            break setup;
                        }
                        // The last write of the sequence differs by type: index 36 for type 0 and
                        // 68 otherwise.
                        if (port.chipType == 0) {
                            if (port.controlTransfer(64, writeRequest, 2, 36, null, 0) != 0) {
                                err = "err11";
                                break setup;
                            }
                        } else if (port.controlTransfer(64, writeRequest, 2, 68, null, 0) != 0) {
                            err = "err12";
                            break setup;
                        }
                    }
                    // Type 2 gets one further write and type 1 two; type 0 gets none.
                    int chipType = port.chipType;
                    if (chipType != 0) {
                        if (chipType == 2) {
                            if (port.controlTransfer(64, writeRequest, 7, 3, null, 0) != 0) {
                                err = "err13";
                                break setup;
                            }
                        } else {
                            if (port.controlTransfer(64, writeRequest, 8, 0, null, 0) != 0) {
                                err = "err14";
                                break setup;
                            }
                            if (port.controlTransfer(64, writeRequest, 9, 0, null, 0) != 0) {
                                err = "err15";
                                break setup;
                            }
                        }
                    }
                    // The requested rate is kept locally and port.baudRate set to -1 as a marker;
                    // it stays -1 until a table match or the computed divisor stores the rate
                    // actually used.
                    int baudRate = port.baudRate;
                    port.baudRate = -1;
                    byte[] data = new byte[7];
                    baud: {
                        String baudError;
                        // Type 0 accepts up to 1228800 and the others up to 6000000. A rate above
                        // the limit is reported here and leaves baudSet at 0, so the code after
                        // this block only closes the port and does not report again.
                        if (port.chipType == 0) {
                            if (baudRate > 1228800) {
                                baudError = "baud rate too high. max. 1228800";
                                ((UsbSerialTask) next).reportError(baudError);
                                break baud;
                            }
                        } else if (baudRate > 6000000) {
                            baudError = "baud rate too high. max. 6000000";
                            ((UsbSerialTask) next).reportError(baudError);
                            break baud;
                        }
                        // A rate found among the first 25 entries of standardBaudRates is sent
                        // directly as four little-endian bytes.
                        int i = 0;
                        while (i < 25) {
                            if (Pl2303SerialPort.standardBaudRates[i] != baudRate) {
                                i++;
                                continue;
                            }
                            data[0] = (byte) (baudRate & 0xff);
                            data[1] = (byte) ((baudRate >> 8) & 0xff);
                            data[2] = (byte) ((baudRate >> 16) & 0xff);
                            data[3] = (byte) ((baudRate >> 24) & 0xff);
                            port.baudRate = baudRate;
                            break;
                        }
                        // Non-standard rate: encode it as a mantissa/exponent divisor of 384 MHz
                        if (port.baudRate == -1) {
                            // Example, if 3000 is not in the table: 384000000 / 3000 = 128000,
                            // divided by 4 four times to 500 with exponent 4, so shift is 8,
                            // data[1] = 1 | 8 = 9, data[0] = 244, and the recorded rate is
                            // 384000000 / 500 >> 8 = 3000.
                            int divisor = 384000000 / baudRate;
                            // A quotient of 0 is raised to 1 so the divisor is never zero.
                            if (divisor == 0) {
                                divisor = 1;
                            }
                            int exponent = 0;
                            while (divisor >= 512) {
                                // At most seven divisions by 4; if the divisor is still 512 or
                                // more, it is clamped to 511, the largest value that fits the nine
                                // bits held in data[0] and bit 0 of data[1].
                                if (exponent >= 7) {
                                    divisor = 511;
                                    break;
                                }
                                divisor >>= 2;
                                exponent++;
                            }
                            // data[3] gets its top bit set (0x80) for this encoded form, and
                            // data[2] stays 0.
                            data[3] = -128;
                            data[2] = 0;
                            int shift = exponent << 1;
                            data[1] = (byte) (divisor >> 8 | shift);
                            data[0] = (byte) (divisor & 0xff);
                            // The recorded rate is what the divisor actually produces, which can
                            // differ from the request, for example after clamping.
                            port.baudRate = 384000000 / divisor >> shift;
                        }
                        // Bytes 4 to 6 are 0, 0 and 8 as in the CdcAcmSerialPort step; here the
                        // transfer goes to index 0 and must move all 7 bytes.
                        data[4] = 0;
                        data[5] = 0;
                        data[6] = 8;
                        int ret = port.controlTransfer(0x21, 32, 0, 0, data, 7);
                        if (ret == 7) {
                            baudSet = 1;
                        } else {
                            baudError = "setBaud status = " + ret;
                            ((UsbSerialTask) next).reportError(baudError);
                        }
                    }
                    // Any rate failure was already reported inside the block above, so only the
                    // port is closed here.
                    if (baudSet == 0) {
                        port.close();
                        return;
                    }
                    // Same stream check as the other port types, with this step's own error texts.
                    port.openStreams();
                    if (port.inputStream == null) {
                        err = "err getInputStream()==null";
                    } else {
                        if (port.outputStream != null) {
                            ((UsbSerialTask) next).runSetup();
                            return;
                        }
                        err = "err getOutputStream()==null";
                    }
                }
                ((UsbSerialTask) next).reportError(err);
                port.close();
                return;
            }
            // Chain end: the port from owner becomes the handler's connection before setState(3),
            // so it is already in place when that call runs.
            default: {
                ConnectionHandler handler = (ConnectionHandler) payload;
                handler.connection = (UsbSerialPort) owner;
                handler.setState(3);
                return;
            }
        }
    }

    /**
     * Mode 2 describes the AdapterInfo in payload followed by a constant suffix; every other mode
     * uses Object.toString.
     */
    @Override
    public final String toString() {
        switch (mode) {
            case 2:
                return (AdapterInfo) payload + " adapter (safely wrapped)";
            default:
                return super.toString();
        }
    }

}
