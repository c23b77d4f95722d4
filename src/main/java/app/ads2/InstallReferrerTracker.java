/*
 * Holds the install referrer for the process. handleResponse queries the referrer client and saves
 * the referrer and both timestamps to the SDK preferences. It then sets details and calls each
 * registered listener with the referrer string. Listeners are read under the lock on the listeners
 * collection, so code that adds to it needs the same lock.
 */
package app.ads2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CountDownLatch;

import ads.internal.ReferrerClient;
import app.imageloader.AppBrainPrefs;
import app.imageloader.PrefsEditor;
import app.imageloader.ResultCallback;

/** looks up the install referrer once, and keeps it */
public final class InstallReferrerTracker {
    public static final InstallReferrerTracker instance = new InstallReferrerTracker();

    public int attempts;
    public ReferrerDetails details;
    /**
     * A one-shot latch: once it is counted down, threads waiting on it pass for good.
     */
    public final CountDownLatch latch = new CountDownLatch(1);
    // callbacks waiting for the referrer
    public final Collection<ResultCallback> listeners = new ArrayList<ResultCallback>();

    /** reads the referrer from the store's service, keeps it and hands it to the listeners */
    public static void handleResponse(InstallReferrerTracker tracker, ReferrerClient client) throws Exception {
        Bundle answer = client.service.c(new Bundle());
        String referrer = answer.getString("install_referrer");
        // The seconds arrive as long and are narrowed to int, so any value above 2147483647 would
        // wrap.
        int click = (int) answer.getLong("referrer_click_timestamp_seconds");
        int begin = (int) answer.getLong("install_begin_timestamp_seconds");
        // Any exception from the query above leaves the preferences, details and listeners
        // untouched, because it propagates before anything here runs.
        PrefsEditor editor = new PrefsEditor(AppBrainPrefs.instance.getSdkPrefs());
        editor.putString("install_referrer", referrer);
        editor.putInt("referrer_click_timestamp", click);
        editor.putInt("install_begin_timestamp", begin);
        AppBrainPrefs.applyEdits(editor);
        // The preferences are applied before details is set and before the listeners run.
        tracker.details = new ReferrerDetails(referrer, click, begin);
        synchronized (tracker.listeners) {
            // Listeners run on the thread that called handleResponse, while the lock is held.
            for (ResultCallback listener : tracker.listeners) {
                listener.onResult(referrer);
            }
        }
    }
}
