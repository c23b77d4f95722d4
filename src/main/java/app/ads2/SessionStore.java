/*
 * Holds ad tokens and renderer-factory lists keyed by AdSizeKey plus a session id; the static
 * instance slot starts null and the maps are unsynchronized HashMaps.
 */
package app.ads2;

import java.util.HashMap;
import java.util.List;

public final class SessionStore {
  public final HashMap<AdSizeKey, TimedToken> entries;
  public final HashMap<AdSizeKey, List<BannerRendererFactory>> counters;
  public String sessionId;

  public SessionStore() {
    entries = new HashMap<>();
    counters = new HashMap<>();
  }

  public static SessionStore instance;
}
