/*
 * Runnable bound to a ConnectionManager. Action 0 clears the console and counters through reset;
 * any other value clears the pending status and disconnects.
 */
package app.connection;

public final class DeferredAction implements Runnable {
   public final int action;
   public final ConnectionManager owner;

   public DeferredAction(ConnectionManager owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   public final void run() {
      switch(this.action) {
         case 0:
            this.owner.reset();
            return;
         default:
            this.owner.pendingStatus = null;
            this.owner.connectionTask.disconnect();
      }
   }
}
