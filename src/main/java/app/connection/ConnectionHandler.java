package app.connection;

import app.link.ConnectionController;

/**
 * Ties the link controller to its ConnectionManager.
 */
public final class ConnectionHandler extends ConnectionController {
   public final ConnectionManager owner;

   public ConnectionHandler(ConnectionManager owner) {
      this.owner = owner;
   }
}
