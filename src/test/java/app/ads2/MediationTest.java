/*
 * Checks banner mediation: two networks are registered with the load queue, a banner session is
 * started against the test host, and the test waits until the filling network's banner text shows.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;

import app.ads.AdSession;
import app.connection.Host;
import mediation.LoadQueue;
import network.BannerNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** banners from other networks: the networks are asked in turn, the SDK's own banner is the last */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private final BannerTest host = new BannerTest();

    @Before
    public void startServer() throws Exception {
        host.startServer();
    }

    @After
    public void stopServer() {
        host.stopServer();
    }

    @Test
    public void theNetworksAreAskedInTurnAndTheOneThatFillsShowsItsBanner() throws Exception {
        LoadQueue.addNetwork("failing", () -> new BannerNetwork(false));
        LoadQueue.addNetwork("filling", () -> new BannerNetwork(true));
        AdSession banner = host.start("nbp", "0");
        // Host.find matches only a visible TextView, so the banner has to be on screen, not just
        // loaded.
        Host.waitFor(() -> Host.find(banner, "Stand-in network banner") != null, 5000);
        // One request to each network: first the failing one, then the one that fills.
        assertEquals(2, BannerNetwork.requests);
    }
}
