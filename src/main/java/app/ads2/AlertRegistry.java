/*
 * Three shared static fields: two raw collections and an Integer id, with no accessors or locking.
 */
package app.ads2;

import java.util.HashMap;
import java.util.HashSet;

public abstract class AlertRegistry {

  public static final HashMap pendingAlerts = new HashMap<>();

  public static final HashSet shownAlerts = new HashSet<>();
  public static Integer clickedAlertId;

}
