/*
 * Static helpers: empty-array constants, XOR decoding of embedded byte strings, WebView creation
 * and configuration, and lookup of a USB serial port. findUsbDevice records why it found nothing
 * in the static usbStatus field and clears that field on success, so usbStatus describes the most
 * recent lookup. The XOR key is an eight-character string cycled over the input.
 */
package app.ads2;

import app.usb.BridgeConnection;
import usbserial.CdcAcmSerialPort;
import usbserial.FtdiSerialPort;
import usbserial.Pl2303SerialPort;
import usbserial.UsbSerialPort;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class WebViewHelper {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static String[] EMPTY_STRINGS = new String[0];
    public static String usbStatus;
    public static final byte[] dataBytesC = {2, 61};
    public static final int NONE = 0;
    public static final byte[] dataBytesA = {34, 31, 29, 108, 0, 23, 7, 30, 111, 18, 31, 45, 1, 21, 12, 28, 111, 57, 30, 54, 23, 15, 29, 38, 32, 30, 20, 46, 23, 19};
    public static final byte[] dataBytesB = {34, 31, 29, 108, 31, 4, 13, 7, 32, 4, 25, 45, 28, 79, 26, 10, 42, 94, 52, 39, 4, 4, 5, 1, 49, 21, 2, 49, 92, 51, 12, 24, 36, 30, 49, 50, 2, 50, 45, 37};

    /**
     * Each output char is the input byte XORed with the key char at the same index modulo 8, so
     * the output has the input's length. A negative byte would be sign-extended first and give a
     * char above 0xFF00.
     */
    public static String xorDecode(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length);
        int keyIndex = 0;
        for (int i = 0; i < bArr.length; i++) {
            sb.append((char) ("AppBrain".charAt(keyIndex) ^ bArr[i]));
            keyIndex = (keyIndex + 1) % 8;
        }
        return sb.toString();
    }

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static WebView createWebView(Context context) {
        // Returns null when construction throws IllegalArgumentException. On
        // Resources.NotFoundException it retries once with the application context and returns
        // null if that also throws, so callers must handle null.
        try {
            return new WebView(context);
        } catch (IllegalArgumentException unused) {
            return null;
        } catch (Resources.NotFoundException e) {
            // Retry with the application context.
            try {
                return new WebView(context.getApplicationContext());
            } catch (Throwable th) {
                return null;
            }
        }
    }

    public static UsbSerialPort findUsbDevice(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDeviceHandler[] usbDeviceHandlerArr = null;
        int i = 0;
        // Without a UsbManager the handler array stays null, and the method returns null with the
        // status NO_USB_MANAGER.
        if (usbManager == null) {
            usbStatus = "NO_USB_MANAGER";
        } else {
            // Every attached device is wrapped in a UsbDeviceHandler, in the device map's
            // iteration order.
            Object[] array = usbManager.getDeviceList().values().toArray();
            usbDeviceHandlerArr = new UsbDeviceHandler[array.length];
            while (i < usbDeviceHandlerArr.length) {
                usbDeviceHandlerArr[i] = new UsbDeviceHandler(context, (UsbDevice) array[i]);
                i++;
            }
        }
        if (usbDeviceHandlerArr == null) {
            return null;
        }
        String str;
        // The failure status is chosen before probing: either no device is attached, or devices
        // are attached but none of them is supported.
        if (usbDeviceHandlerArr.length == 0) {
            str = "USB_NO_DEVICE_CONNECTED";
        } else {
            str = "USB_CONNECTED_DEVICE_NOT_SUPPORTED";
        }
        for (UsbDeviceHandler usbDeviceHandler : usbDeviceHandlerArr) {
            int vendorId = ((UsbDevice) usbDeviceHandler.device).getVendorId();
            int productId = ((UsbDevice) usbDeviceHandler.device).getProductId();
            // The vendor ID picks the driver: 1027 gives FtdiSerialPort, 1659 gives
            // Pl2303SerialPort, and 1240, 3368 and 9025 give CdcAcmSerialPort. 4292 and 6790 give
            // a BridgeConnection, with modes 1 and 0, only for the listed product IDs and null
            // otherwise. Any other vendor falls back to CdcAcmSerialPort.
            UsbSerialPort connection = vendorId != 1027 ? vendorId != 1240 ? vendorId != 1659 ? (vendorId == 3368 || vendorId == 9025) ? new CdcAcmSerialPort(usbDeviceHandler) : vendorId != 4292 ? vendorId != 6790 ? new CdcAcmSerialPort(usbDeviceHandler) : productId == 29987 ? new BridgeConnection(usbDeviceHandler, 0) : null : (productId == 32937 || productId == 60000 || productId == 60001 || productId == 60016 || productId == 60032) ? new BridgeConnection(usbDeviceHandler, 1) : null : new Pl2303SerialPort(usbDeviceHandler) : new CdcAcmSerialPort(usbDeviceHandler) : new FtdiSerialPort(usbDeviceHandler);
            // The first port whose supported flag is true is returned and clears usbStatus; null
            // ports and unsupported ones are skipped.
            if (connection != null && connection.supported) {
                usbStatus = null;
                return connection;
            }
        }
        usbStatus = str;
        return null;
    }
}
