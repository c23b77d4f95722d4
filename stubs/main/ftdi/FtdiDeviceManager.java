package ftdi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;

import app.usb.UsbDeviceReceiver;

/**
 * Stand-in for FTDI's Android device manager (FTDI ships it as its own jar, not from a package
 * registry): keeps the list of attached FTDI devices and opens one of them. Written from the
 * calls this app makes.
 */
public final class FtdiDeviceManager {
    public static UsbManager usbManager;
    public static PendingIntent permissionIntent;
    private static FtdiDeviceManager instance;

    public ArrayList devices = new ArrayList();

    public static synchronized void initialize(Context context) {
        if (usbManager == null) {
            // follows devices that come and go
            IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            context.getApplicationContext().registerReceiver(new UsbDeviceReceiver(getInstance()), filter);
        }
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
    }

    public static synchronized FtdiDeviceManager getInstance() {
        if (instance == null) {
            instance = new FtdiDeviceManager();
        }
        return instance;
    }

    public static boolean isFtdiDevice(UsbDevice device) {
        return device.getVendorId() == 0x0403;
    }

    public FtdiDevice findDevice(UsbDevice device) {
        for (Object o : devices) {
            FtdiDevice d = (FtdiDevice) o;
            if (d.device.equals(device)) {
                return d;
            }
        }
        return null;
    }

    /** takes an attached FTDI device that may be used into the list */
    public void attach(UsbDevice device) {
        if (device == null || !isFtdiDevice(device) || !usbManager.hasPermission(device)) {
            return;
        }
        synchronized (devices) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                devices.add(new FtdiDevice(null, usbManager, device, device.getInterface(i)));
            }
        }
    }

    public void releaseDevices() {
        for (Object o : devices) {
            ((FtdiDevice) o).close();
        }
        devices.clear();
    }

    /** opens the device at index of the list; null when there is none */
    public FtdiDevice openDevice(Context context, int index) {
        if (index < 0 || index >= devices.size()) {
            return null;
        }
        FtdiDevice device = (FtdiDevice) devices.get(index);
        device.setContext(context);
        device.open();
        return device;
    }
}
