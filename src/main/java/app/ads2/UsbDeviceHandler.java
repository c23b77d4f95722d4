/*
 * Holds a USB device and a context and gets permission before setup. requestAccess looks up the
 * UsbManager and reports NO_USB_MANAGER to the task when it is missing. If permission is already
 * granted, it runs the setup task at once; otherwise it registers a UsbPermissionReceiver for
 * USB_PERMISSION broadcasts and asks UsbManager for permission with a PendingIntent carrying that
 * action. controlTransfer forwards to the open connection with a 100 ms timeout and returns -2
 * while connection is null.
 */
package app.ads2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import g0.ReceiverCompat;
import g0.UsbPermissionReceiver;

/**
 * Helper class for opening usb connections.
 */
public class UsbDeviceHandler {
	public Object device;
	/**
	 * The context used for the permission request.
	 */
	public Object context;
	/**
	 * USB service instance.
	 */
	public Object usbManager;
	/**
	 * Usb connection when it was established.
	 */
	public Object connection;
	public Object state;

	public UsbDeviceHandler(Context context, UsbDevice device) {
		this.device = device;
		this.context = context;
	}

	public void requestAccess(final UsbSerialTask task) {
		final UsbManager manager =
				(UsbManager) ((Context) context).getSystemService(Context.USB_SERVICE);
		usbManager = manager;
		if (manager == null) {
			task.reportError("NO_USB_MANAGER");
		} else {
			final UsbSerialTask perm = new UsbSerialTask(this, task, 7, 0);
			if (manager.hasPermission((UsbDevice) device)) {
				perm.runSetup();
			} else {
				final UsbPermissionReceiver receiver = new UsbPermissionReceiver(this, perm);
				if (Build.VERSION.SDK_INT >= 33) {
					ReceiverCompat.registerReceiver((Context) context, receiver, new IntentFilter(
							"USB_PERMISSION"));
				} else {
					((Context) context).registerReceiver(receiver, new IntentFilter("USB_PERMISSION"));
				}
				// From API 23 the PendingIntent is created with FLAG_IMMUTABLE, which only exists
				// from that level, and older releases pass flags 0.
				PendingIntent i = Build.VERSION.SDK_INT >= 23 ?
						PendingIntent.getBroadcast((Context) context, 0, new Intent("USB_PERMISSION"),
								PendingIntent.FLAG_IMMUTABLE) :
						PendingIntent.getBroadcast((Context) context, 0, new Intent("USB_PERMISSION"), 0);
				((UsbManager) usbManager).requestPermission((UsbDevice) device, i);
			}
		}
	}

	public final int controlTransfer(int requestType, int request, int value,
									 int index, byte[] buffer, int length) {
		UsbDeviceConnection conn = (UsbDeviceConnection) connection;
		return conn == null ? -2 : conn.controlTransfer(requestType, request, value, index, buffer, length, 100);
	}
}
