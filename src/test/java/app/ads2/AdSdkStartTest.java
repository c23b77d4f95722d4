package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;
import app.connection.Host;
import app.imageloader.AppBrainPrefs;
import app.imageloader.SettingsEditor;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the SDK's start-up, which runs once a process */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {
    /** the prefs as their file holds them */
    private static SettingsEditor stored(SettingsEditor prefs) {
        SettingsEditor stored = new SettingsEditor(prefs.file);
        stored.load();
        return stored;
    }

    @Test
    public void startUpWritesPrefsAndStoresTheServedConfiguration() throws IOException {
        AdServer server = new AdServer();
        server.config = AdSdkTest.config("iskip", "1", "pdn", "localhost", "ophs", "35");
        Host.start();
        Host.waitFor(() -> "35".equals(AdPrefs.getString("ophs", null)), 10000);
        assertEquals(1, AdPrefs.getInt("iskip", 0));
        assertEquals("localhost", AdPrefs.getString("pdn", null));
        assertTrue(Globals.prefs.remoteSetLookupTime > 0);
        // the prefs files hold what the SDK wrote
        Host.waitFor(() -> stored(AppBrainPrefs.instance.getSdkPrefs()).contains("last_check_ping"), 5000);
        Host.waitFor(() -> "35".equals(stored(AppBrainPrefs.instance.getInternalPrefs()).getString("ophs", null)), 5000);
        server.stop();
    }
}
