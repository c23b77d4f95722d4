/*
 * Extends serial.ui.ConnectionHandler and keeps a reference to its ConnectionManager.
 */
package app.connection;


public final class ConnectionHandler extends serial.ui.ConnectionHandler {
   public final ConnectionManager owner;

   public ConnectionHandler(ConnectionManager owner) {
      this.owner = owner;
   }
}
