/*
 * Reads typed settings that are stored as strings in the internal preferences, and applies server
 * config updates to the external and internal stores. Each typed getter returns the default when
 * the key is absent or the stored text does not parse. saveRecord writes an update's entries and
 * stamps the time of the last record, plus the last remote lookup when one is flagged. It writes
 * these times both to the SDK preferences and to the volatile fields the constructor loads, then
 * posts a SettingsTask to the main thread.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Iterator;

import ads.internal.AdCallbackHub;
import messages.ConfigEntry;
import messages.ConfigUpdate;
import java.util.List;
import app.imageloader.PrefsEditor;
import app.imageloader.PrefsInitializer;
import app.imageloader.AppBrainPrefs;
import app.imageloader.SettingsEditor;
import app.imageloader.UiUtils;

public final class AdPrefs {
    /**
     * Both times are loaded once from the SDK preferences, 0 when not stored, and only saveRecord
     * rewrites them.
     */
    public volatile long remoteSetLookupTime;
    public volatile long lastRecordTime;
    public final AdCallbackHub flushCallback = new AdCallbackHub(8, this);
    public final ArrayList listeners = new ArrayList();

    public AdPrefs() {
        AppBrainPrefs prefs = AppBrainPrefs.instance;
        this.remoteSetLookupTime = prefs.getSdkPrefs().getLong("remsetlut", 0L);
        this.lastRecordTime = prefs.getSdkPrefs().getLong("last_rec_prf", 0L);
    }

    public static long getLong(String key, long defaultValue) {
        String value = AppBrainPrefs.instance.getInternalPrefs().getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        String value = AppBrainPrefs.instance.getInternalPrefs().getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Values outside int range, such as "3000000000", fail to parse and return the
            // default.
            return Integer.parseInt(value);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static double getDouble(String key, double defaultValue) {
        String value = AppBrainPrefs.instance.getInternalPrefs().getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            // parseDouble trims surrounding whitespace, so " 1.5 " parses; other unparsable text
            // gives the default.
            return Double.parseDouble(value);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public static void applyEntries(List<ConfigEntry> list, PrefsEditor editor) {
        for (ConfigEntry entry : (Iterable<ConfigEntry>) list) {
            // An entry is removed only when bit 4 of its bitField0 is set and remove is true; in
            // every other case its value is written, even when remove is true without the bit.
            if (((entry.bitField0 & 4) == 4) && entry.remove) {
                editor.remove(entry.key);
            } else {
                editor.putString(entry.key, entry.value);
            }
        }
    }

    public static void incrementCounter(String key) {
        SettingsEditor prefs = AppBrainPrefs.instance.getSdkPrefs();
        PrefsEditor editor = new PrefsEditor(prefs);
        // An absent key counts from 0, so the first call stores 1.
        editor.putInt(key, prefs.getInt(key, 0) + 1);
        AppBrainPrefs.applyEdits(editor);
    }

    public static String getString(String key, String defaultValue) {
        return AppBrainPrefs.instance.getInternalPrefs().getString(key, defaultValue);
    }

    public final void saveRecord(ConfigUpdate configUpdate) {
        // A store is opened only when it must be cleared or has entries, so an empty update
        // touches neither store; clearing runs in the same editor before the entries are applied,
        // so together they replace the whole store.
        if ((configUpdate.bitField0 & 2) == 2 && configUpdate.clearExternal || configUpdate.externalEntries.size() > 0) {
            SettingsEditor prefs = PrefsInitializer.getPrefsBlocking(AppBrainPrefs.instance.externalPrefs);
            PrefsEditor editor = new PrefsEditor(prefs);
            if ((configUpdate.bitField0 & 2) == 2 && configUpdate.clearExternal) {
                editor.clear();
            }
            applyEntries(configUpdate.externalEntries, editor);
            AppBrainPrefs.applyEdits(editor);
        }
        if ((configUpdate.bitField0 & 1) == 1 && configUpdate.clearInternal || configUpdate.internalEntries.size() > 0) {
            SettingsEditor prefs = AppBrainPrefs.instance.getInternalPrefs();
            PrefsEditor editor = new PrefsEditor(prefs);
            if ((configUpdate.bitField0 & 1) == 1 && configUpdate.clearInternal) {
                editor.clear();
            }
            applyEntries(configUpdate.internalEntries, editor);
            AppBrainPrefs.applyEdits(editor);
        }
        // The record time is stamped even when neither store changed.
        SettingsEditor sdkPrefs = AppBrainPrefs.instance.getSdkPrefs();
        long currentTimeMillis = System.currentTimeMillis();
        this.lastRecordTime = currentTimeMillis;
        PrefsEditor editor = new PrefsEditor(sdkPrefs);
        editor.putLong("last_rec_prf", this.lastRecordTime);
        if (configUpdate.remoteLookup) {
            this.remoteSetLookupTime = currentTimeMillis;
            editor.putLong("remsetlut", this.remoteSetLookupTime);
        }
        editor.apply();
        UiUtils.postToMain(new SettingsTask(0));
        ArrayList arrayList;
        // Listeners are copied under their lock so the lock is not held while they are visited.
        synchronized (this.listeners) {
            arrayList = new ArrayList(this.listeners);
        }
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            AdEnumHelper.checkNullCastAny(it.next());
            throw null;
        }
    }
}
