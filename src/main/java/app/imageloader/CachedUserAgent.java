/*
 * Caches a user-agent string under the key "cached_user_agent", passing a one-day lifetime to the
 * base class. load reads it from preferences, store writes it back, and fetch schedules a chained
 * task with a 5000 delay that reports to the callback.
 */
package app.imageloader;

import app.ads.ActionTask;
import app.ads2.ResultHandler;

import java.util.concurrent.TimeUnit;

public final class CachedUserAgent extends CacheEntry2 {
  public final String cacheKey;
  public final String userAgent;

  public CachedUserAgent(String userAgent) {
    super("cached_user_agent", TimeUnit.DAYS.toMillis(1));
    this.userAgent = userAgent;
    cacheKey = "cached_user_agent";
  }

  @Override public final Object load(SettingsEditor prefs) {
    // If nothing is stored under the key, the string given to the constructor is returned.
    return prefs.getString(cacheKey, userAgent);
  }

  @Override
  public final void fetch(final ResultHandler callback) {
    final ActionTask backgroundHandler = new ActionTask(this, callback, 15);

    Scheduler.runDelayed(new ActionTask(this, backgroundHandler, 16), 5000L);
  }

  @Override
  public final void store(PrefsEditor editor, Object value) {
    String ua = (String) value;
    editor.putString(cacheKey, ua);
  }
}
