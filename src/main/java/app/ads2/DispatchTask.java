/*
 * Runs one of several jobs chosen by kind: hiding an offerwall container once page progress passes
 * a threshold, raising an offerwall response timeout, registering a listener slot, delivering ad
 * lifecycle events, or running a USB request-processing loop. Kinds 3 and 2 share
 * ListenerRegistry.listeners. Kind 3 must run first to store an AdSlotState under the id. Kind 2
 * then looks it up, updates its ready and dismissed flags, and removes it on failure or dismissal.
 */
package app.ads2;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import app.ads.AdErrorType;
import app.ads.AdEventListener;
import m.AdProto;
import proto.MessageBuilder;
import app.usb.UsbQueue;
import app.usb.UsbRequest;
import com.appbrain.web.OfferWallBridge;

/**
 * Runnable which performs one of several tasks, selected by its kind.
 */
public final class DispatchTask implements Runnable {

  /** Listener id, progress value or thread count, depending on the kind */
  public final int index;

  /**
   * Kinds other than 0 to 3, not only 4, all reach the USB loop in run.
   */
  public final int kind;

  /** The object the task works on. */
  public final Object target;

  public DispatchTask(final int id, final AdEventListener target) {
    this.kind = 3;
    this.index = id;
    this.target = target;
  }

  /**
   * Kind 0 expects a WebChromeHandler, 1 an OfferWallBridge, 2 an AdLifecycleState; the cast in run
   * fails otherwise.
   */
  public DispatchTask(final Object target, final int id, final int kind) {
    this.kind = kind;
    this.target = target;
    this.index = id;
  }

  public DispatchTask(final UsbQueue target) {
    this.kind = 4;
    this.target = target;
    // The thread count is the number of slots the loop cycles through, so it must be positive.
    this.index = target.config.threadCount;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        OfferwallFragment owner = ((WebChromeHandler) target).owner;
        // Hides the container only when the owner is not attached and the container is not already
        // gone.
        if (!owner.isAttached() && owner.container.getVisibility() != View.GONE) {
          owner.container.setVisibility(View.GONE);
        }
        return;
      case 3:
        ListenerRegistry.listeners.put(index, new AdSlotState((AdEventListener) target));
        return;
      default:
        UsbQueue queue = ((UsbQueue) target);
        int count = index;
        int buf = 0;
        // Processes the request slots round-robin until the thread is interrupted.
        while (true) {

          try {

            // Blocks until slot buf may be read, then takes its request.
            queue.readSlots[buf].acquire();
            UsbRequest request = queue.take(buf);

            // A request with pending 0 is neither handled nor recycled.
            if (request.pending > 0) {
              ((UsbQueue) target).handle(request);
              request.recycle();
            }

            synchronized (queue.locks) {
              queue.locks[buf].signal(buf);
            }

            // Frees the slot for writing, then advances round-robin: with count 3, buf goes 0, 1,
            // 2, 0.
            queue.writeSlots[buf++].release();
            buf %= count;

            // Interruption is checked once per slot and ends the loop with a debug log. Any other
            // exception logs an error and also ends it.
            if (Thread.interrupted()) {
              throw new InterruptedException();
            }
          } catch (InterruptedException e) {
            Log.d("ProcessRequestThread::", "Device has been closed.");
            e.printStackTrace();
            break;
          } catch (Exception e) {
            Log.e("ProcessRequestThread::", "Fatal error!");
            e.printStackTrace();
            break;
          }
        }
        return;
      case 1:
        OfferWallBridge bridge = (OfferWallBridge) target;
        // Sets the timeout when bit 8 is clear or index exceeds the stored value. With 30 stored,
        // index 45 sets 45 and index 20 leaves 30.
        if ((((AdProto) OfferWallBridge.getResponseBuilder(bridge).instance).bitField0 & 8) != 8
            || index > ((AdProto) OfferWallBridge.getResponseBuilder(bridge).instance).timeout) {
          MessageBuilder builder = OfferWallBridge.getResponseBuilder(bridge);
          // The builder's instance must be copied before it is mutated.
          builder.copyOnWrite();
          AdProto response = (AdProto) builder.instance;
          response.bitField0 |= 8;
          response.timeout = index;
        }
        return;
      case 2:
        break;
    }

    SparseArray listeners = ListenerRegistry.listeners;
    AdSlotState state = (AdSlotState) listeners.get(index);
    // An id never registered by kind 3, or already removed, only logs a warning.
    if (state == null) {
      Logger.warn("Event listener ID unknown: " + target + " id " + index);
    } else {
      try {
        AdEventListener listener = state.callback;
        switch ((AdLifecycleState) target) {
          case CREATED:
            // onAdShown fires at most once per slot.
            if (state.ready) {
              break;
            }

            state.ready = true;
            listener.onAdShown();
            break;

          case CREATION_FAILED:
            // An ad that was already shown reports visibility with its dismissed flag; otherwise
            // the failure is reported. The slot is removed in finally even if the callback throws.
            try {
              if (state.ready) {
                listener.onVisibilityChanged(state.dismissed);
              } else {
                listener.onAdFailed(AdErrorType.ERROR);
              }
            } finally {
              ListenerRegistry.listeners.remove(index);
            }

            return;
          case AD_CLICKED:
            // Only the first click calls onDismiss and sets dismissed.
            if (!state.dismissed) {
              state.dismissed = true;
              listener.onDismiss();
            }
            break;

          case DISMISSED:
            try {
              listener.onVisibilityChanged(state.dismissed);
            } finally {
              ListenerRegistry.listeners.remove(index);
            }
        }
      } catch (Throwable throwable) {
        // Throwables from listener callbacks are printed and not rethrown to the runner.
        throwable.printStackTrace();
      }
    }
  }

}
