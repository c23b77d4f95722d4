package g0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.ads2.UsbDeviceHandler;
import app.ads2.UsbSerialTask;

/** the answer to a USB permission request: goes on with the setup, or reports the refusal */
public final class UsbPermissionReceiver extends BroadcastReceiver {
    public final UsbDeviceHandler handler;
    public final UsbSerialTask task;

    public UsbPermissionReceiver(UsbDeviceHandler handler, UsbSerialTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistered first, so a receiver takes one answer only and is not left registered.
        context.unregisterReceiver(this);
        // the request's intent is immutable, so the grant is read from the manager
        if (((UsbManager) handler.usbManager).hasPermission((UsbDevice) handler.device)) {
            // Granted: the setup goes on.
            task.runSetup();
        } else {
            // Refused: the chain ends with this error.
            task.reportError("USB_PERMISSION_DENIED");
        }
    }
}
