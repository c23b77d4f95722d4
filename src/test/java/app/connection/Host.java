package app.connection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callelin.serialterminal.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/** runs the app as the host does, and waits for what its threads do */
public final class Host {
    private Host() {
    }

    public static ActivityController<MainActivity> start() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        // Cleared so the next start does not reuse the manager of an earlier test.
        ConnectionManager.instance = null;
        try {
            // the app loads its settings once a process; each test is a new start
            java.lang.reflect.Field settings = util.SettingsProvider.class.getDeclaredField("settings");
            settings.setAccessible(true);
            settings.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs what setup posted, so the first screen is ready when the controller is returned.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** the ad SDK as a new process of the app finds it: not started, its prefs empty */
    public static void freshSdk() {
        try {
            // a new process has a new Application, without the SDK's activity callbacks
            java.lang.reflect.Field callbacks = android.app.Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            callbacks.setAccessible(true);
            ((java.util.List<?>) callbacks.get(RuntimeEnvironment.getApplication())).removeIf(
                    listener -> listener instanceof app.ads2.ActivityLifecycleListener
                            && ((app.ads2.ActivityLifecycleListener) listener).mode != 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Each static the SDK keeps is reset here, so no state from an earlier test carries over.
        app.ads2.ProviderCheck.instance.initialized = false;
        ((java.util.Set<?>) app.ads2.ProviderCheck.instance.task.payload).clear();
        app.ads2.ProviderCheck.instance.session.activeSessions.clear();
        app.ads2.ProviderCheck.instance.visibility.active = false;
        app.ads2.Logger.currentAlert = null;
        app.ads2.SessionStore.instance = null;
        app.ads2.Logger.excludedAlertIds = null;
        app.imageloader.PlatformCompat.lock.lastShownTime = Long.MIN_VALUE;
        // Only the in-memory values are cleared; the files stay, and nextProcess reads them back.
        synchronized (app.imageloader.SettingsEditor.instances) {
            for (Object prefs : app.imageloader.SettingsEditor.instances.values()) {
                ((app.imageloader.SettingsEditor) prefs).values.clear();
            }
        }
    }

    /** the user leaves the app with Back: its activity ends, and the SDK hears of it */
    public static void close(ActivityController<MainActivity> controller) {
        // Runs the lifecycle to its end; the SDK hears of it on its own threads, so the method
        // waits for them.
        controller.pause().stop().destroy();
        waitForSdk();
    }

    /** the ad SDK as the app's next process finds it: not started, its prefs as their files hold them */
    public static void nextProcess() {
        // Waits until no save is still pending, so the files hold every value before memory is
        // wiped.
        waitFor(() -> {
            synchronized (app.imageloader.SettingsEditor.instances) {
                for (Object prefs : app.imageloader.SettingsEditor.instances.values()) {
                    if (((app.imageloader.SettingsEditor) prefs).saveScheduled.get()) {
                        return false;
                    }
                }
                return true;
            }
        }, 5000);
        // Memory is cleared first, then each prefs instance loads its file; the other order would
        // lose what was loaded.
        freshSdk();
        synchronized (app.imageloader.SettingsEditor.instances) {
            for (Object prefs : app.imageloader.SettingsEditor.instances.values()) {
                ((app.imageloader.SettingsEditor) prefs).load();
            }
        }
    }

    /** waits until the SDK's queue and its background threads have run what they were handed */
    public static void waitForSdk() {
        java.util.concurrent.atomic.AtomicBoolean ran = new java.util.concurrent.atomic.AtomicBoolean();
        ((app.imageloader.Initializer) app.ads2.ProviderCheck.instance.task.owner).post(() -> ran.set(true));
        java.util.concurrent.ThreadPoolExecutor pool;
        try {
            java.lang.reflect.Field executor = app.imageloader.AsyncJob.class.getDeclaredField("executor");
            executor.setAccessible(true);
            pool = (java.util.concurrent.ThreadPoolExecutor) executor.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Both must hold: the marker has run and no pool thread is busy.
        waitFor(() -> ran.get() && pool.getActiveCount() == 0, 10000);
    }

    /** runs the main looper until the condition holds, at most timeoutMs */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // Each pass moves the looper's clock 20 ms and sleeps 10 ms of real time, so posted delays
        // and other threads both move on.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the assertion below still decides the
                // outcome.
                break;
            }
        }
        // A last run of the looper, then one more check, so a timeout fails the test instead of
        // returning quietly.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** the visible view showing the text */
    public static View find(View root, String text) {
        // A view that is not visible hides its whole subtree; the search never matches inside it.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against any CharSequence, including spanned text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the first view of the type in the tree */
    public static <T extends View> T find(View root, Class<T> type) {
        // Unlike the text search, this one ignores visibility; the root itself can match, and the
        // first match depth-first wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
