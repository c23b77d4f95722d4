package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import adserver.AdServer;
import app.connection.Host;
import app.imageloader.AppBrainPrefs;
import app.imageloader.PrefsEditor;
import app.imageloader.SettingsEditor;
import app.proto.AppEvent;
import messages.ConfigUpdate;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        // the SDK's state outlives one test: a new run pings again and may flush at once
        java.lang.reflect.Field scheduled = Logger.class.getDeclaredField("flushScheduled");
        scheduled.setAccessible(true);
        scheduled.setBoolean(null, false);
        if (AppBrainPrefs.instance.initState != 1) {
            PrefsEditor editor = new PrefsEditor(AppBrainPrefs.instance.getSdkPrefs());
            editor.remove("last_check_ping");
            editor.commit();
            EventTrackerHolder.tracker.events.clear();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** a configuration that sets the internal prefs given as key, value, ... */
    static ConfigUpdate config(String... keyValues) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (int i = 0; i < keyValues.length; i += 2) {
            ByteArrayOutputStream entry = new ByteArrayOutputStream();
            CodedOutputStream entryOut = CodedOutputStream.newInstance(entry);
            entryOut.writeString(1, keyValues[i]);
            entryOut.writeString(2, keyValues[i + 1]);
            entryOut.flush();
            out.writeByteArray(3, entry.toByteArray());
        }
        out.writeBool(5, true);
        out.flush();
        return (ConfigUpdate) ConfigUpdate.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes.toByteArray());
    }

    /** the prefs as their file holds them */
    private static SettingsEditor stored(SettingsEditor prefs) {
        SettingsEditor stored = new SettingsEditor(prefs.file);
        stored.load();
        return stored;
    }

    private static boolean queued(String packageName) {
        for (AppEvent event : EventTrackerHolder.tracker.events.toArray(new AppEvent[0])) {
            if (event.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startUpWritesPrefsAndStoresTheServedConfiguration() throws IOException {
        server.config = config("iskip", "1", "pdn", "localhost", "ophs", "35");
        Host.start();
        Host.waitFor(() -> "35".equals(AdPrefs.getString("ophs", null)), 10000);
        assertEquals(1, AdPrefs.getInt("iskip", 0));
        assertEquals("localhost", AdPrefs.getString("pdn", null));
        assertTrue(Globals.prefs.remoteSetLookupTime > 0);
        // the prefs files hold what the SDK wrote
        Host.waitFor(() -> stored(AppBrainPrefs.instance.getSdkPrefs()).contains("last_check_ping"), 5000);
        Host.waitFor(() -> "35".equals(stored(AppBrainPrefs.instance.getInternalPrefs()).getString("ophs", null)), 5000);
    }

    @Test
    public void anInstallOfAClickedAppReachesTheServerAsEventAndLeavesTheQueue() throws Exception {
        Host.start();
        EventTrackerHolder.tracker.recordState("com.example.game", "app", "App");
        Host.waitFor(() -> !queued("com.example.game"), 10000);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // the next check, as the SDK's job runs it
        new app.ads.ActionTask(EventTrackerHolder.tracker, (Runnable) () -> { }, 8).run();
        Host.waitFor(() -> server.calls("ev").size() == 2, 10000);
        AppEvent click = (AppEvent) AppEvent.DEFAULT_INSTANCE.getParserForType().parseFrom(server.calls("ev").get(0).data);
        AppEvent install = (AppEvent) AppEvent.DEFAULT_INSTANCE.getParserForType().parseFrom(server.calls("ev").get(1).data);
        assertEquals("com.example.game", click.packageName);
        assertEquals(3, click.eventType);
        assertEquals("app", click.detail);
        assertEquals("com.example.game", install.packageName);
        assertEquals(4, install.eventType);
        assertTrue(install.extra.startsWith("time="));
        Host.waitFor(() -> !queued("com.example.game"), 5000);
    }

    @Test
    public void anEventTheServerRefusesStaysForTheNextFlushAndTheAppRuns() {
        server.failing = true;
        assertNotNull(Host.find(Host.start().get().getWindow().getDecorView(), "Send"));
        EventTrackerHolder.tracker.addEvent("com.example.kept", 3, "app", "t=1", false);
        new app.ads.ActionTask(EventTrackerHolder.tracker, (Runnable) () -> { }, 8).run();
        Host.waitFor(() -> server.calls("ev").size() == 1, 10000);
        assertTrue(queued("com.example.kept"));
        server.failing = false;
        new app.ads.ActionTask(EventTrackerHolder.tracker, (Runnable) () -> { }, 8).run();
        Host.waitFor(() -> server.calls("ev").size() == 2 && !queued("com.example.kept"), 10000);
    }
}
