package app.ads2;

public abstract class AdSizeSelector {

  /**
   * Subclasses build the ad for the given pixel size.
   */
  public abstract UsbSerialTask createAd(int width, int height);

  // Returns 1 for a width of at least 200dp, 2 for at least 50x50dp, 3 otherwise.
  public static int sizeCategory(int width, int height) {
    // A zero dimension means the size is unknown and falls into the smallest category.
    if (width == 0 || height == 0) {
      return 3;
    } else if (width >= DisplayUtils.dpToPx(200)) {
      return 1;
    } else if (width >= DisplayUtils.dpToPx(50) && height >= DisplayUtils.dpToPx(50)) {
      return 2;
    } else {
      return 3;
    }
  }

}
