/*
 * Assigns integer ids to ad event listeners and hands registration and lifecycle updates to the UI
 * thread as DispatchTask runs; -1 means no listener throughout.
 */
package app.ads2;

import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdEventListener;
import app.imageloader.UiUtils;

public abstract class ListenerRegistry {
  public static final AtomicInteger nextId = new AtomicInteger();
  public static final SparseArray<AdSlotState> listeners = new SparseArray<>();

  public static int register(AdEventListener listener) {
    if (listener == null) {
      return -1;
    }
    // -1 is reserved for "no listener", so it is never handed out.
    int idHint = -1;
    // If the counter overflows onto -1, the loop takes the next value.
    while (idHint == -1) {
      idHint = nextId.incrementAndGet();
    }
    UiUtils.runOnUiThread(new DispatchTask(idHint, listener));
    return idHint;
  }

  /**
   * Updates for id -1 are dropped.
   */
  public static void update(int id, AdLifecycleState state) {
    if (id == -1) {
      return;
    }
    UiUtils.runOnUiThread(
        new DispatchTask(state, id, 2));
  }
}
