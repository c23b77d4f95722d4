package app.imageloader;

import app.ads2.ResultHandler;

/**
 * A value kept in the SDK's preferences and fetched again once it is older than maxAge.
 */
public abstract class CacheEntry2 {
    // the preference that holds the time of the last fetch
    public final String key;
    public final long maxAge;
    public Object value;
    // a fetch is under way
    public boolean pending;

    public CacheEntry2(String key, long maxAge) {
        this.key = key;
        this.maxAge = maxAge;
    }

    /** the stored value */
    public abstract Object load(SettingsEditor prefs);

    /** fetches a new value and hands it to handler */
    public abstract void fetch(ResultHandler handler);

    /** stores a value */
    public abstract void store(PrefsEditor editor, Object value);

    /** reads the stored value the first time */
    public final synchronized void ensureFresh() {
        if (value == null) {
            value = load(AppBrainPrefs.instance.getSdkPrefs());
        }
    }

    public final synchronized Object get() {
        ensureFresh();
        return value;
    }
}
