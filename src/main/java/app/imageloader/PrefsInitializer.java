/*
 * Loads one named preference store for AppBrainPrefs and lets readers wait for it. initialize
 * builds or reuses the SettingsEditor registered under the name in SettingsEditor.instances,
 * publishes it in prefs and releases initLatch. getPrefsBlocking reads prefs and waits on that
 * latch only when the owner's initState is 2.
 */
package app.imageloader;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads2.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class PrefsInitializer {
    public final String prefsName;
    public final CountDownLatch initLatch;
    public final AppBrainPrefs owner;
    public volatile SettingsEditor prefs;

    public PrefsInitializer(AppBrainPrefs appBrainPrefs, String name) {
        this.owner = appBrainPrefs;
        this.initLatch = new CountDownLatch(1);
        this.prefsName = name;
    }

    // Loads the stored prefs file, or migrates an existing SharedPreferences file on first use
    public static void initialize(PrefsInitializer prefsInitializer) {
        SettingsEditor prefs;
        String name = prefsInitializer.prefsName;
        Context context = Logger.getContext();
		HashMap instances = SettingsEditor.instances;
		synchronized (instances) {
			// The shared registry is locked, so two initializers with one name end up with the
			// same SettingsEditor.
			prefs = (SettingsEditor) instances.get(name);
			if (prefs == null) {
				File filesDir = context.getFilesDir();
				File abDir = new File(filesDir, "ab");
				abDir.mkdirs();
				// For "ab_sdk_pref" this is files/ab/ab_sdk_pref.dat.
				String dataFileName = name + ".dat";
				File dataFile = new File(abDir, dataFileName);
				prefs = new SettingsEditor(dataFile);
				if (dataFile.exists()) {
					prefs.load();
				} else {
					// With no data file, an existing shared_prefs/<name>.xml beside the files
					// directory is imported; with neither file, the editor starts empty.
					File appFilesDir = context.getFilesDir();
					String sharedPrefsDirName = "shared_prefs";
					String parent = appFilesDir.getParent();
					File sharedPrefsDir = new File(parent, sharedPrefsDirName);
					String xmlFileName = name + ".xml";
					File xmlFile = new File(sharedPrefsDir, xmlFileName);
					if (xmlFile.exists()) {
						SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
						prefs.importFrom(sharedPreferences);
					}
				}
				instances.put(name, prefs);
			}
		}
        // prefs is written before countDown, so a waiter released by the latch sees it.
        prefsInitializer.prefs = prefs;
        prefsInitializer.initLatch.countDown();
    }

    public static SettingsEditor getPrefsBlocking(PrefsInitializer portHolder) {
        SettingsEditor prefs = portHolder.prefs;
        // Without state 2, a store that is not yet loaded returns null instead of waiting.
        if (prefs == null && portHolder.owner.initState == 2) {
            try {
                // Waits at most one minute; a timeout and a real interruption both end in a
                // RuntimeException.
                if (!portHolder.initLatch.await(1L, TimeUnit.MINUTES)) {
                    throw new InterruptedException();
                }
            } catch (InterruptedException e) {
                throw new RuntimeException("Timeout waiting for SharedPreferences to initialize.");
            }
            prefs = portHolder.prefs;
        }
        return prefs;
    }
}
