/*
 * Holds two shared static caches: a user-agent entry seeded from the http.agent system property,
 * and a four-hour timed cache.
 */
package app.imageloader;

import app.ads2.AdController;

import java.util.concurrent.TimeUnit;

public abstract class DefaultCaches {
  public static final CachedUserAgent userAgentCache =
      new CachedUserAgent(System.getProperty("http.agent") + " (deferred init)");
  public static final TimedCache timedCache =
      new TimedCache(TimeUnit.HOURS.toMillis(4), new AdController(8));
}
