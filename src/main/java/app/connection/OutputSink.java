/*
 * ByteSink whose owner is cast differently by each method. write treats the owner as a
 * ConnectionThread carrying a Session payload, and isConnected treats it as a ConnectionManager.
 * So each instance supports only the call that matches its owner's type.
 */
package app.connection;

import popup.ProgressMessageRunnable;
import app.terminal.ByteSink;
import app.terminal.ConnectionThread;
import app.terminal.Session;

public final class OutputSink implements ByteSink {
   public final Object owner;

   public OutputSink(Object owner) {
      this.owner = owner;
   }

   public final void write(byte[] data, int offset, int length) {
      Session session = (Session)((ConnectionThread)this.owner).payload;
      session.sink.write(data, offset, length);
      // After the bytes reach the session's sink, a progress message built with the offset is
      // posted to the UI thread.
      ProgressMessageRunnable progress = new ProgressMessageRunnable(session, offset, 1);
      session.activity.runOnUiThread(progress);
   }

   public final boolean isConnected() {
      return ((ConnectionManager)this.owner).connectionTask.stateHolder.mode == 3;
   }
}
