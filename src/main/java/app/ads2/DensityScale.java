package app.ads2;

public final class DensityScale {
  public final float density;

  public DensityScale(float density) {
    this.density = density;
  }

  /**
   * Unlike toPixels, this result also includes the user's text scale.
   */
  public final float toScaledFloat(float x) {
    // Scales x by this factor and the display's text scale.
    return x * density * DisplayUtils.textScale;
  }

  public final int toPixels(float x) {
    // Returns the pixel size for x scaled DP units.
    return DisplayUtils.dpToPx(x * density);
  }
}
