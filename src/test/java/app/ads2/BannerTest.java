/*
 * Tests the SDK's banner view under Robolectric with the fake ad server: the built-in banner when
 * the configuration has no banner fetched, a listener bridge told of the load, and banners the
 * server serves as HTML or as a single app. Most tests start the app once so the served
 * configuration is stored, close it, start it again and place a banner the way placeBanner does.
 * The set-up gives the device enough memory that banners are shown.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import adserver.AdServer;
import app.ads.AdKey;
import app.ads.AdSession;
import app.connection.Host;
import app.model.AdBatch;
import m.Kind;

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
public class BannerTest {
    AdServer server;

    @Before
    public void startServer() throws IOException {
        server = new AdServer();
        Host.freshSdk();
        // the host is a device with 6 GB of memory, which gets banners
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 6 × 1024 × 1024 × 1024 = 6,442,450,944 bytes.
        memory.totalMem = 6L * 1024 * 1024 * 1024;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** the README's example: a banner 50 dp high placed in the activity */
    static AdSession placeBanner(Activity activity) {
        AdSession banner = new AdSession(activity);
        // No listener here, unlike the bridge test; the banner is then added 50 dp high, converted
        // to pixels for the device.
        banner.setAd(AdKey.BANNER, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(50)));
        return banner;
    }

    /** starts the app with the configuration, and places the banner */
    AdSession start(String... configuration) throws IOException {
        // The first run stores the served configuration; the banner goes into the activity of the
        // second start.
        Host.close(AdSdkTest.startWith(server, configuration));
        return placeBanner(Host.start().get());
    }

    @Test
    public void theBuiltInBannerShowsWhenNoBannerIsFetched() throws IOException {
        // With nbp set to 0 the built-in banner shows, and the server must see no request under
        // the banner path.
        AdSession banner = start("nbp", "0");
        Host.waitFor(() -> banner.getChildCount() > 0, 5000);
        assertTrue(server.calls.stream().noneMatch(call -> call.path.startsWith("/banner")));
        // its button opens the offer wall, which knows a banner sent it
        ((ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        Activity activity = (Activity) banner.getContext();
        Host.waitFor(() -> AlertsTest.wallShows(activity), 5000);
        // The wall's src argument must equal the banner kind's number, marking the banner as its
        // source.
        assertEquals(Kind.BANNER.number, activity.getFragmentManager().findFragmentByTag("AppBrainFragment")
                .getArguments().getInt("src"));
    }

    @Test
    public void theAdMobBannerBridgeHearsTheBannerLoad() throws IOException {
        Host.close(AdSdkTest.startWith(server, "nbp", "0"));
        Activity activity = Host.start().get();
        // A one-element array lets the anonymous listener record the view it is given.
        View[] loaded = new View[1];
        AdSession banner = new AdSession(activity);
        banner.setAd(AdKey.BANNER, new app.ads3.BannerListenerBridge(
                new com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener() {
                    public void onAdClicked() {
                    }

                    public void onAdLoaded(View view) {
                        loaded[0] = view;
                    }

                    public void onAdFailedToLoad(int errorCode) {
                    }
                }, banner));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(50)));
        // The view passed to onAdLoaded must be the banner itself.
        Host.waitFor(() -> loaded[0] == banner, 5000);
    }

    @Test
    public void aServedHtmlBannerShowsInAWebViewWithTheBridge() throws IOException {
        // A hand-encoded banner batch: field 10 holds the HTML page and field 11 a URL on the
        // local host.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(10, "<html><body>Served banner</body></html>");
        out.writeString(11, "http://127.0.0.1/banner?x=1");
        out.flush();
        server.banner = (AdBatch) AdBatch.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes.toByteArray());
        // With nbp set to 1 the banner is requested from the server, which answers with the batch
        // above.
        AdSession banner = start("nbp", "1");
        Host.waitFor(() -> Host.find(banner, WebView.class) != null, 10000);
        // The bridge is the JavaScript interface registered on the WebView under the name
        // appbrain.
        assertNotNull(Shadows.shadowOf(Host.find(banner, WebView.class)).getJavascriptInterface("appbrain"));
        assertEquals("/banner?id=2", server.calls.stream().filter(call -> call.path.startsWith("/banner"))
                .findFirst().get().path);
    }

    @Test
    public void aServedSingleAppBannerShowsTheAppAndItsClickOpensTheStorePage() throws IOException {
        // Fields 1 to 8 of a single-app banner: package name, icon URL on the fake server, button
        // text, app name, two empty strings, the number 1 and true.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, "com.example.game");
        out.writeString(2, PreferencesEditor.baseUrl + "/icon.png");
        out.writeString(3, "Play now");
        out.writeString(4, "Example Game");
        out.writeString(5, "");
        out.writeString(6, "");
        out.writeInt32(7, 1);
        out.writeBool(8, true);
        out.flush();
        server.banner = (AdBatch) AdBatch.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes.toByteArray());
        AdSession banner = start("nbp", "1");
        Host.waitFor(() -> Host.find(banner, "Example Game") != null, 10000);
        assertNotNull(Host.find(banner, "Play now"));
        // its texts show on the row's dark background
        assertEquals(Color.WHITE, ((TextView) Host.find(banner, "Example Game")).getCurrentTextColor());
        // a tap on the app shows the call to action beside the store button
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertNotNull(Host.find(banner, "Take a look"));
        // the icon is loaded from the server
        Host.waitFor(() -> server.calls.stream().anyMatch(call -> call.path.equals("/icon.png")), 5000);
        // the banner's button: the click is tracked and the app's store page opens
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        Host.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        assertEquals("market://details?id=com.example.game",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The click also reaches the server as a call on the ev path.
        Host.waitFor(() -> !server.calls("ev").isEmpty(), 10000);
    }
}
