/*
 * Lifecycle states an ad reports through ListenerRegistry.update.
 */
package app.ads2;

public enum AdLifecycleState {
  CREATED,
  CREATION_FAILED,
  DISMISSED,
  AD_CLICKED;

  AdLifecycleState() {
  }
}
