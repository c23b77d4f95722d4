/*
 * A mutable on/off flag, false until set.
 */
package app.ads2;

public final class VisibilityFlag {
  public boolean active;
}
