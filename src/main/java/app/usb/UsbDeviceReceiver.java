/*
 * Keeps the FTDI device manager in step with USB hot-plug broadcasts. A detach closes and removes
 * every open connection that matches the device, and an attach passes the device to the manager.
 * Any other action is ignored.
 */
package app.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import ftdi.FtdiDevice;
import ftdi.FtdiDeviceManager;

/** A {@link BroadcastReceiver} that receives USB events. */
public final class UsbDeviceReceiver extends BroadcastReceiver {
    public final FtdiDeviceManager manager;

    public UsbDeviceReceiver(FtdiDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            FtdiDevice connection;
            // Looping until findDevice returns null handles every matching connection, duplicates
            // included; each one is closed before it is removed under the devices lock.
            while ((connection = manager.findDevice(device)) != null) {
                connection.close();
                synchronized (manager.devices) {
                    manager.devices.remove(connection);
                }
            }
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            manager.attach(device);
        }
    }
}
