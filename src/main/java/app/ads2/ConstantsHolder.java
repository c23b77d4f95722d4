package app.ads2;

import app.ads.AdEnums;

// Maps enum ordinals to switch case labels
public abstract class ConstantsHolder   {
  /**
   * Sized to AdEnums.copyPrefix(2); each slot is guarded so a missing constant leaves it 0.
   */
  public static final int[] switchMap = new int[AdEnums.copyPrefix(2).length];

  static {
    try {
      switchMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[1] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
