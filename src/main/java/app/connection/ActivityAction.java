/*
 * Runnable that acts on the ConnectionManager stored as the hub's payload. Action 0 connects using
 * the current activity; any other value clears the pending status and disconnects.
 */
package app.connection;

import ads.internal.AdCallbackHub;
import app.ui.AppContext;

public final class ActivityAction implements Runnable {
   public final int action;
   public final AdCallbackHub owner;

   public ActivityAction(AdCallbackHub owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   public final void run() {
      switch(this.action) {
         case 0:
            ConnectionManager target = (ConnectionManager)this.owner.payload;
            target.connect(AppContext.getActivity());
            return;
         default:
            ConnectionManager manager = (ConnectionManager)this.owner.payload;
            manager.pendingStatus = null;
            manager.connectionTask.disconnect();
      }
   }
}
