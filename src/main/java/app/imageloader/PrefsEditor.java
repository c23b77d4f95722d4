package app.imageloader;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** changes to a SettingsEditor, written together */
public final class PrefsEditor implements SharedPreferences.Editor {
    private static final Object REMOVED = new Object();

    public final SettingsEditor prefs;
    private final HashMap<String, Object> changes = new HashMap<String, Object>();
    private boolean clear;

    public PrefsEditor(SettingsEditor prefs) {
        this.prefs = prefs;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        changes.put(key, value == null ? REMOVED : value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        changes.put(key, values == null ? REMOVED : values);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        changes.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        changes.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        changes.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        changes.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        changes.put(key, REMOVED);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        clear = true;
        return this;
    }

    private void write() {
        synchronized (prefs) {
            if (clear) {
                prefs.values.clear();
                prefs.defaults.clear();
            }
            for (Map.Entry<String, Object> e : changes.entrySet()) {
                if (e.getValue() == REMOVED) {
                    prefs.values.remove(e.getKey());
                    prefs.defaults.remove(e.getKey());
                } else {
                    prefs.values.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    /** changes the values now and saves the file soon after */
    @Override
    public void apply() {
        write();
        prefs.pendingWrites.incrementAndGet();
        if (prefs.saveScheduled.compareAndSet(false, true)) {
            Scheduler.runDelayed(new SaveTask(prefs, 1), 100L);
        }
    }

    @Override
    public boolean commit() {
        write();
        prefs.save();
        return true;
    }
}
