/*
 * Holds an int table sized to the AdLifecycleState count that maps ordinals 0, 1, 3 and 2 to
 * labels 1 to 4; any other slot stays 0.
 */
package app.ads2;

// Maps lifecycle state ordinals to switch case labels
public abstract class ActionSwitchMap {
  public static final int[] stateSwitchMap = new int[AdLifecycleState.values().length];

  static {
    try {
      stateSwitchMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      stateSwitchMap[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      stateSwitchMap[3] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      stateSwitchMap[2] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
