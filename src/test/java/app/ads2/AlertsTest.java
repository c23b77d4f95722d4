/*
 * Tests the SDK's app alerts and interstitial offer wall, each driven by a configuration value the
 * fake server serves. An alert is stored by one run and shown by a later start, as a dialog or as
 * a notification, and opens the linked store page; interstitial events show the wall when a named
 * activity starts or when the user comes back. The two helpers encode alert and event messages as
 * protobuf bytes turned into Base64 text, the form such a configuration value takes here.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import adserver.AdServer;
import app.connection.Host;
import app.imageloader.AppBrainPrefs;
import com.appbrain.AppBrainService;
import com.callelin.serialterminal.MainActivity;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    private AdServer server;

    @Before
    public void startServer() throws IOException {
        server = new AdServer();
        Host.freshSdk();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** an app alert: id, message, negative and positive button texts, link, display mode */
    private static String alert(int id, String message, String later, String open, String link, int mode)
            throws IOException {
        // The six arguments go in as fields 1 to 6 in order, then into standard Base64 with no
        // line breaks, unlike events(), which uses the URL-safe alphabet.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(1, id);
        out.writeString(2, message);
        out.writeString(3, later);
        out.writeString(4, open);
        out.writeString(5, link);
        out.writeInt32(6, mode);
        out.flush();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** interstitial events: each a type (1 comeback, 2 activity start) and its condition */
    private static String events(int type, boolean onCreate, String activityPattern) throws IOException {
        ByteArrayOutputStream condition = new ByteArrayOutputStream();
        CodedOutputStream conditionOut = CodedOutputStream.newInstance(condition);
        // An activity start event's condition holds onCreate in field 1 and the activity name
        // pattern in field 2; any other type gets a condition with only a zero 64-bit value in
        // field 1, so activityPattern may be null there.
        if (type == 2) {
            conditionOut.writeBool(1, onCreate);
            conditionOut.writeString(2, activityPattern);
        } else {
            conditionOut.writeInt64(1, 0L);
        }
        conditionOut.flush();
        ByteArrayOutputStream event = new ByteArrayOutputStream();
        CodedOutputStream eventOut = CodedOutputStream.newInstance(event);
        eventOut.writeInt32(1, type);
        // Every event gets 0.0 in field 5 and the name test_event in field 6.
        eventOut.writeDouble(5, 0.0);
        eventOut.writeString(6, "test_event");
        // The condition goes in field 7 for an activity start event and in field 2 for any other
        // type.
        eventOut.writeByteArray(type == 2 ? 7 : 2, condition.toByteArray());
        eventOut.flush();
        ByteArrayOutputStream config = new ByteArrayOutputStream();
        CodedOutputStream configOut = CodedOutputStream.newInstance(config);
        // The configuration wraps the single event as field 1.
        configOut.writeByteArray(1, event.toByteArray());
        configOut.flush();
        return Base64.encodeToString(config.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** whether the offer wall shows in the activity */
    static boolean wallShows(Activity activity) {
        // Pending fragment transactions run first, so a wall just added is found by its tag.
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentByTag("AppBrainFragment") != null;
    }

    private static boolean showing(Class<? extends Dialog> type) {
        // Only the most recent dialog is looked at: true if it is of the given type and still
        // showing.
        return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void anAlertDialogShowsOnTheNextStartAndNotAgainOnceItsButtonOpenedTheLink() throws IOException {
        // The first run fetches and stores alert 41, display mode 0, and is then closed without
        // showing it.
        Host.close(AdSdkTest.startWith(server, "app_alert", alert(41, "A new version is out", "Later", "Update",
                "com.example.app", 0)));
        // the alert stored by that run shows when the app's next process starts
        Host.nextProcess();
        ActivityController<MainActivity> next = Host.start();
        Host.waitFor(() -> showing(AlertDialog.class), 5000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(dialog.getWindow().getDecorView(), "A new version is out"));
        assertNotNull(Host.find(dialog.getWindow().getDecorView(), "Later"));
        // The positive button is the one labelled Update, the open text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Intent link = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link, given as a bare package name, is opened as the store's details URI for that
        // package.
        assertEquals("market://details?id=com.example.app", link.getDataString());

        // handled: the start after that shows no alert
        Host.close(next);
        Host.nextProcess();
        Activity last = Host.start().get();
        Host.waitForSdk();
        assertFalse(showing(AlertDialog.class));
        // The fragment tag ends with the alert id, 41, so its absence shows that alert was not put
        // up again.
        assertNull(last.getFragmentManager().findFragmentByTag("appbrain.internal.AppAlertDialogManager41"));
    }

    @Test
    public void aNotificationAlertIsPostedOnTheNextStartAndItsTapReachesTheService() throws IOException {
        // Alert 42 uses display mode 3 and an empty negative text; here the next start follows
        // without a new process.
        Host.close(AdSdkTest.startWith(server, "app_alert", alert(42, "Try our new app", "", "New app",
                "com.example.newapp", 3)));
        Host.start();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Host.waitFor(() -> Shadows.shadowOf(notifications).size() == 1, 5000);
        Notification notification = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        // The notification's content intent is read back from its shadow to see where a tap would
        // go.
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppBrainService.class.getName(), tap.getComponent().getClassName());
        assertEquals("appalert", tap.getAction());
        // Delivering that intent to the service by hand, as a tap would, must start the link
        // activity.
        Robolectric.buildService(AppBrainService.class, tap).create().startCommand(0, 1);
        Intent link = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.newapp", link.getDataString());
    }

    @Test
    public void aStartInterstitialShowsTheWallOnlyInTheActivityItNames() throws IOException {
        // This event's pattern matches only OtherActivity, so MainActivity must not show the wall.
        Host.close(AdSdkTest.startWith(server, "actintevts", events(2, true, ".*\\.OtherActivity")));
        ActivityController<MainActivity> other = Host.start();
        Host.waitForSdk();
        assertFalse(wallShows(other.get()));

        // a new install, served an event that names this activity
        Host.close(other);
        Host.freshSdk();
        Host.close(AdSdkTest.startWith(server, "actintevts", events(2, true, ".*\\.MainActivity"), "intshint", "0"));
        ActivityController<MainActivity> named = Host.start();
        Host.waitFor(() -> wallShows(named.get()), 5000);
        // the served show interval of 0 s lets the next start show it again
        Host.close(named);
        // The clock moves 3 seconds ahead, past the 0 s interval, before the third start.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
        Activity again = Host.start().get();
        Host.waitFor(() -> wallShows(again), 5000);
    }

    @Test
    public void leavingAndComingBackIsCountedAndShowsTheComebackWall() throws IOException {
        // A type 1, comeback, event; this activity is kept and only paused, stopped and brought
        // back.
        ActivityController<MainActivity> controller = AdSdkTest.startWith(server, "actintevts", events(1, false, null));
        controller.pause().stop();
        // Leaving records a timestamp in the SDK prefs; coming back clears it to 0, and the wall
        // then shows.
        Host.waitFor(() -> AppBrainPrefs.instance.getSdkPrefs().getLong("usrcmbtr_timestamp", 0L) != 0L, 5000);
        controller.start().resume();
        Host.waitFor(() -> AppBrainPrefs.instance.getSdkPrefs().getLong("usrcmbtr_timestamp", 0L) == 0L, 5000);
        Host.waitFor(() -> wallShows(controller.get()), 5000);
    }
}
