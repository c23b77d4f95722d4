package app.usb;

import java.io.IOException;

/** Exception thrown by the USB library. */
public final class UsbException extends IOException {}
