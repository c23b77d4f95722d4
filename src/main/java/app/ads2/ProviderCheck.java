package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.ads.ActionTask;
import app.imageloader.AppBrainPrefs;
import app.imageloader.AsyncJob;
import app.imageloader.DefaultCaches;
import app.imageloader.Initializer;

/**
 * The SDK's start and state: initialises the preferences, follows the app's activities and
 * verifies the setup.
 */
public final class ProviderCheck {
    public static final ProviderCheck instance = new ProviderCheck();

    public volatile boolean initialized;
    // the setup check found the classes the SDK needs
    public volatile boolean proguardOk = true;
    private boolean testMode;
    // the SDK's work queue (owner) and the activities seen (payload)
    public final UsbSerialTask task = new UsbSerialTask();
    public final SessionTimer session = new SessionTimer();
    public final VisibilityFlag visibility = new VisibilityFlag();
    // the host names the configuration asks to warm up, and when
    public final CachedValue hosts = new CachedValue();
    // keeps the cached values fresh
    public final CacheRefresher helper = new CacheRefresher();
    // the device's ad id, read once at start-up
    public final Loader adId = new Loader();

    /** starts the SDK once; testMode pings more often */
    public synchronized void initialize(Context context, boolean testMode) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.testMode = testMode;
        Logger.appContext = context.getApplicationContext();
        AppBrainPrefs prefs = AppBrainPrefs.instance;
        prefs.initState = 2;
        AsyncJob.submit(new TaskRunnable(14, prefs));
        ((Application) Logger.appContext).registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        prefs.runOnExternalQueue(new TaskRunnable(11, task.owner));
        prefs.runOnExternalQueue(new TaskRunnable(10, this));
        prefs.runOnExternalQueue(new TaskRunnable(2, hosts));
        prefs.runOnExternalQueue(new TaskRunnable(11, session.tracker));
        prefs.runOnExternalQueue(new ActionTask(InstallReferrerTracker.instance, Logger.appContext, 5));
        prefs.runOnExternalQueue(new TaskRunnable(7, adId));
    }

    public void setEnabled(Context context, boolean testMode) {
        initialize(context, testMode);
    }

    /** whether the SDK runs */
    public boolean isAvailable() {
        return initialized;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /** whether an activity of the app is in front */
    public boolean isActive() {
        return !((HashSet) task.payload).isEmpty() || session.hasActiveSessions();
    }

    /** an activity was created: the SDK runs, pings and shows a configured alert in it */
    public void checkActivity(Activity activity, boolean created) {
        boolean first = !initialized;
        if (first) {
            initialize(activity, false);
            // the job checks what earlier runs left: tracked installs and unsent events
            Logger.scheduleJob(0L);
        }
        // the activity asks from its onCreate, before its start adds it to the activities seen:
        // it counts as one from now on, so the alert task finds the app active
        ((Initializer) task.owner).post(() -> ((Set) task.payload).add(activity));
        ((Initializer) task.owner).post(new AppAlertTask(this, first, activity));
    }

    /** whether the SDK's own classes are there under their names */
    public static boolean checkProguard() {
        try {
            Class.forName("com.appbrain.AppBrainActivity");
            Class.forName("com.appbrain.web.OfferWallBridge").getMethod("getShowableOffers");
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** refreshes the values the SDK keeps in its preferences */
    public static final class CacheRefresher {
        public void prepare() {
            AppBrainPrefs.instance.runOnExternalQueue(new TaskRunnable(12, DefaultCaches.userAgentCache));
            AppBrainPrefs.instance.runOnExternalQueue(new TaskRunnable(12, VectorPrefs.DEFAULT));
        }
    }
}
