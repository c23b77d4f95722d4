package app.usb;

/** The USB identification data for a USB device. This contains some descriptor data. */
public class UsbDescriptor {
  /** The vendor id. */
  public short vendorId;

  /** The product id. */
  public short productId;

  /** The device class. */
  public byte deviceClass;

  /** The device version. */
  public short deviceVersion;

  /** The manufacturer name. */
  public String manufacturerName;

  /** The product name. */
  public String productName;
}
