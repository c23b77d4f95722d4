/*
 * Process-wide holder (instance) for three named preference stores and two task queues. Each
 * PrefsInitializer gets its store name and a back reference to this object, whose initState
 * decides whether getSdkPrefs and getInternalPrefs wait for loading. The queue methods hand a task
 * to a UsbSerialTask. When enqueue returns false, internal work goes to the UI thread and external
 * work goes to an AsyncJob or the calling thread.
 */
package app.imageloader;

import android.content.SharedPreferences;

import app.ads2.Logger;
import app.ads2.UsbSerialTask;

import java.util.concurrent.atomic.AtomicReference;

public final class AppBrainPrefs {
    public static final AppBrainPrefs instance = new AppBrainPrefs();
    public volatile int initState;
    public final UsbSerialTask internalQueue;
    public final UsbSerialTask externalQueue;
    public final PrefsInitializer sdkPrefs;
    public final PrefsInitializer internalPrefs;
    public final PrefsInitializer externalPrefs;

    public AppBrainPrefs() {
        this.sdkPrefs = new PrefsInitializer(this, "ab_sdk_pref");
        this.internalPrefs = new PrefsInitializer(this, "ab_pref_int");
        this.externalPrefs = new PrefsInitializer(this, "ab_pref_ext");
        this.internalQueue = new UsbSerialTask(this, 0);
        this.externalQueue = new UsbSerialTask(this, 0);
        new AtomicReference();
        this.initState = 1;
    }

    // Avoids blocking the UI thread with a synchronous commit
    public static void applyEdits(SharedPreferences.Editor editor) {
        // apply writes to disk asynchronously; commit, used off the main thread, blocks until the
        // write ends.
        if (UiUtils.isMainThread()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public final void runOnInternalQueue(Runnable runnable) {
        Logger.check("AppBrainPrefs init not called", this.initState != 1);
        // A refused task runs inline when already on the main thread, otherwise it is posted
        // there.
        if (!UsbSerialTask.enqueue(this.internalQueue, runnable)) {
            UiUtils.runOnUiThread(runnable);
        }
    }

    public final void runOnExternalQueue(Runnable runnable) {
        Logger.check("AppBrainPrefs init not called", this.initState != 1);
        if (UsbSerialTask.enqueue(this.externalQueue, runnable)) {
            return;
        }
        // On the main thread AsyncJob moves the task to the background; elsewhere it runs
        // synchronously on the caller.
        if (UiUtils.isMainThread()) {
            AsyncJob.submit(runnable);
        } else {
            runnable.run();
        }
    }

    public final SettingsEditor getSdkPrefs() {
        return PrefsInitializer.getPrefsBlocking(this.sdkPrefs);
    }

    public final SettingsEditor getInternalPrefs() {
        return PrefsInitializer.getPrefsBlocking(this.internalPrefs);
    }
}
