/*
 * Pairs a registered ad listener with ready and dismissed flags, both false at first.
 */
package app.ads2;

import app.ads.AdEventListener;

public final class AdSlotState {
  public final AdEventListener callback;
  public boolean ready;
  public boolean dismissed;

  public AdSlotState(AdEventListener callback) {
    this.callback = callback;
  }
}
