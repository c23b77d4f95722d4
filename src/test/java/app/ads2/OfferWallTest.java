/*
 * Drives the offer wall dialog against a local AdServer: Back or the More apps menu item opens it,
 * and the WebView's "adApi" JavaScript interface is called directly as the page would call it. The
 * server's recorded "owr" calls then show what was reported. A third test checks that the
 * interstitial listener bridge hears a load through the controller. Each test builds its own
 * activity through Host.start, and a fresh server is created before each test and stopped after
 * it.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import adserver.AdServer;
import app.connection.Host;
import com.appbrain.web.OfferWallBridge;
import com.callelin.serialterminal.R;
import m.AdProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    private AdServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** the wall's WebView, or null when no wall shows */
    private WebView wall() {
        // Without running pending transactions, a dialog fragment committed just now would not yet
        // be found by its tag.
        activity.getFragmentManager().executePendingTransactions();
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("AppBrainFragment");
        // Also null while the fragment has no view, so a closed wall and a wall not yet shown both
        // read as null.
        return dialog == null || dialog.getView() == null ? null : Host.find(dialog.getView(), WebView.class);
    }

    private void back() {
        activity.onBackPressed();
        // Runs what the back press posted to the main looper, such as showing or dismissing the
        // wall.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstBackShowsTheWallItsPageDrivesItAndTheSecondBackCloses() throws Exception {
        activity = Host.start().get();
        back();
        // The first Back is taken by the wall and does not end the activity.
        assertFalse(activity.isFinishing());
        WebView webView = wall();
        assertNotNull(webView);
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(app.ads2.PreferencesEditor.baseUrl + "/offerwall?data="));
        OfferWallBridge adApi = (OfferWallBridge) Shadows.shadowOf(webView).getJavascriptInterface("adApi");

        // what the stand-in's page calls; no offers were handed to the bridge, so the page shows its own
        // (the page asks on its own thread, and waits for them until the clock runs on)
        java.util.concurrent.FutureTask<String> offers = new java.util.concurrent.FutureTask<>(adApi::getShowableOffers);
        // The test thread must keep idling the main looper through waitFor for this call to
        // finish, so the call runs on another thread.
        new Thread(offers).start();
        Host.waitFor(offers::isDone, 10000);
        assertEquals("false", offers.get());
        adApi.setVisibleAppIndex(0);
        // The status given here is the one the report later carries.
        adApi.setImpressionParams(AdServer.impressionParams("shown"));
        adApi.appClicked("com.example.game", "app", "App", "", 1);
        ShadowLooper.idleMainLooper();
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        // The click opens the store page for the package name passed as the first argument.
        assertEquals("market://details?id=com.example.game", store.getDataString());
        adApi.close();
        ShadowLooper.idleMainLooper();
        assertNull(wall());
        // Closing the wall sends the report off the main thread, so wait until the server has it.
        Host.waitFor(() -> server.calls("owr").size() == 1, 10000);
        // One more second of looper time, and still exactly one call, so closing does not report
        // twice.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, server.calls("owr").size());
        // the report, as the server reads it: the page's status, the offers shown, the wall closed
        AdProto report = (AdProto) AdProto.DEFAULT_INSTANCE.getParserForType().parseFrom(server.calls("owr").get(0).data);
        assertEquals("shown", report.status);
        assertTrue(report.done);
        assertEquals(java.util.Arrays.asList("ALL"), report.adList);

        // The main screen's Send button is found visible again.
        assertNotNull(Host.find(activity.getWindow().getDecorView(), "Send"));
        back();
        // With no wall showing, the second Back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsShowsTheWallAndItClosesWithNoServer() {
        // Stopped before the app starts, so the wall has to open and close with no server to
        // answer.
        server.stop();
        activity = Host.start().get();
        // Menu rows share one layout: the item is found by its text, and its row, two parents up,
        // holds the option button to click.
        activity.findViewById(R.id.appbase_btn_menu).performClick();
        ((View) Host.find(activity.getWindow().getDecorView(), "More apps").getParent().getParent())
                .findViewById(R.id.appbase_btn_option).performClick();
        ShadowLooper.idleMainLooper();
        WebView webView = wall();
        assertNotNull(webView);
        ((OfferWallBridge) Shadows.shadowOf(webView).getJavascriptInterface("adApi")).close();
        ShadowLooper.idleMainLooper();
        assertNull(wall());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theAdMobInterstitialBridgeHearsTheLoad() {
        activity = Host.start().get();
        java.util.List<String> heard = new java.util.ArrayList<>();
        com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener listener =
                new com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener() {
                    public void onAdLoaded() {
                        heard.add("loaded");
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        heard.add("failed " + errorCode);
                    }

                    public void onAdOpened() {
                        heard.add("opened");
                    }

                    public void onAdClicked() {
                        heard.add("clicked");
                    }

                    public void onAdClosed() {
                        heard.add("closed");
                    }
                };
        // The bridge is set as the state's loader, so the controller's load results reach the
        // listener.
        app.ads.AdState state = new app.ads.AdState();
        state.loader = new app.ads3.InterstitialListenerBridge(listener);
        app.ads.InterstitialController controller = new app.ads.InterstitialController(state);
        controller.setInterstitialAd(app.ads.AdKey.INTERSTITIAL);
        controller.initialize(activity);
        // waitFor asserts on timeout, so the test fails unless onAdLoaded is called within 10 s;
        // the other callbacks are recorded but not checked.
        Host.waitFor(() -> heard.contains("loaded"), 10000);

    }
}
