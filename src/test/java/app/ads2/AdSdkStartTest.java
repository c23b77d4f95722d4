/*
 * Checks the SDK's start-up in a process against the fake ad server: the served configuration
 * reaches AdPrefs, the preference files on disk catch up, the install referrer given to the store
 * service is kept with its timestamp, and the ad-id lookup finishes. The SDK works on other
 * threads, so each check polls with a time limit instead of asserting at once.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;
import app.connection.Host;
import app.imageloader.AppBrainPrefs;
import app.imageloader.SettingsEditor;
import store.InstallReferrerService;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the SDK's start-up, which runs once a process */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {
    /** the prefs as their file holds them */
    private static SettingsEditor stored(SettingsEditor prefs) {
        // A new editor loads the file, so the check sees what reached disk, not what is held in
        // memory.
        SettingsEditor stored = new SettingsEditor(prefs.file);
        stored.load();
        return stored;
    }

    @Test
    public void startUpWritesPrefsAndStoresTheServedConfiguration() throws IOException {
        AdServer server = new AdServer();
        server.config = AdSdkTest.config("iskip", "1", "pdn", "localhost", "ophs", "35");
        // The test expects the third argument back as install_begin_timestamp.
        InstallReferrerService.attach("utm_source=example", 1700000000L, 1700000100L);
        Host.start();
        Host.waitFor(() -> "35".equals(AdPrefs.getString("ophs", null)), 10000);
        assertEquals(1, AdPrefs.getInt("iskip", 0));
        assertEquals("localhost", AdPrefs.getString("pdn", null));
        // A positive lookup time shows the remote settings were fetched during this start.
        assertTrue(Globals.prefs.remoteSetLookupTime > 0);
        // the prefs files hold what the SDK wrote
        Host.waitFor(() -> stored(AppBrainPrefs.instance.getSdkPrefs()).contains("last_check_ping"), 5000);
        Host.waitFor(() -> "35".equals(stored(AppBrainPrefs.instance.getInternalPrefs()).getString("ophs", null)), 5000);
        // the install referrer is read from the store's service and kept; the ad id is read
        Host.waitFor(() -> "utm_source=example".equals(
                stored(AppBrainPrefs.instance.getSdkPrefs()).getString("install_referrer", null)), 5000);
        assertEquals(1700000100, AppBrainPrefs.instance.getSdkPrefs().getInt("install_begin_timestamp", 0));
        // A count of zero on the latch means the ad-id lookup has finished.
        Host.waitFor(() -> ProviderCheck.instance.adId.latch.getCount() == 0, 10000);
        assertNotNull(ProviderCheck.instance.adId.config.target);
        server.stop();
    }
}
