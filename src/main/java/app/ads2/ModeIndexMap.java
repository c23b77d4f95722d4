/*
 * Lookup table filled once at class load: slots 0, 1 and 2 hold 1, 2 and 3, and any further slots
 * stay 0.
 */
package app.ads2;

import app.ads.AdEnums;

public abstract class ModeIndexMap {

  /**
   * Used for switch statements.
   */
  public static final int[] modeIndices = new int[AdEnums.copyPrefix(3).length];

  static {
    try {
      modeIndices[0] = 1;
    } catch (NoSuchFieldError e) {
      // Ignore.
    }
    try {
      modeIndices[1] = 2;
    } catch (NoSuchFieldError e) {
      // Ignore.
    }
    try {
      modeIndices[2] = 3;
    } catch (NoSuchFieldError e) {
      // Ignore.
    }
  }
}
