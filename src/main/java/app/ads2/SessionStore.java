package app.ads2;

import java.util.HashMap;

/**
 * Per-session string entries and counters; current holds the active store, if any.
 */
public final class SessionStore {
  public final HashMap<String, String> entries;
  public final HashMap<String, Integer> counters;
  public String sessionId;

  public SessionStore() {
    entries = new HashMap<>();
    counters = new HashMap<>();
  }

  public static SessionStore current;
}
