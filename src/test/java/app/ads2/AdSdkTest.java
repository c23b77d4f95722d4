/*
 * Tests the SDK's event reporting under Robolectric with the fake ad server: events the tracker
 * queues are sent on the server's ev path, stay queued while the server refuses them, and the SDK
 * keeps one background job scheduled for its next check. The shared helpers encode a configuration
 * message by hand, start the app with it, and read back what the server received or what is still
 * queued; the alert and banner tests reuse config and startWith.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageInfo;

import adserver.AdServer;
import app.connection.Host;
import app.imageloader.AppBrainPrefs;
import app.proto.AppEvent;
import com.appbrain.AppBrainJobService;
import com.callelin.serialterminal.MainActivity;
import messages.ConfigUpdate;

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

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        // a flush that a refused send put off is not waited for
        java.lang.reflect.Field scheduled = Logger.class.getDeclaredField("flushScheduled");
        // The field is private and static, so reflection opens it and sets it with no instance.
        scheduled.setAccessible(true);
        scheduled.setBoolean(null, false);
        Host.freshSdk();
        // Unless initState is 1, events queued earlier are dropped, so this test's checks see only
        // its own events.
        if (AppBrainPrefs.instance.initState != 1) {
            EventTrackerHolder.tracker.events.clear();
        }
    }

    @After
    public void stopServer() {
        server.stop();
        // an empty stored queue holds no event
        assertTrue(sent("").isEmpty());
    }

    /** a configuration that sets the internal prefs given as key, value, ... */
    static ConfigUpdate config(String... keyValues) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            ByteArrayOutputStream entry = new ByteArrayOutputStream();
            CodedOutputStream entryOut = CodedOutputStream.newInstance(entry);
            entryOut.writeString(1, keyValues[i]);
            entryOut.writeString(2, keyValues[i + 1]);
            entryOut.flush();
            // Each pair becomes a nested message, key in field 1 and value in field 2, written as
            // one more repeated field 3; config("iskip", "1") gives one such entry.
            out.writeByteArray(3, entry.toByteArray());
        }
        out.writeBool(5, true);
        out.flush();
        // The hand-written bytes are decoded with the parser of the SDK's own message type.
        return (ConfigUpdate) ConfigUpdate.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes.toByteArray());
    }

    /** starts the app with the server serving the configuration, once the app holds it */
    static ActivityController<MainActivity> startWith(AdServer server, String... keyValues) throws IOException {
        server.config = config(keyValues);
        ActivityController<MainActivity> controller = Host.start();
        // Waits until the first key's value shows up in AdPrefs, taken as the sign that the
        // configuration is applied; with no arguments keyValues[0] throws inside the wait.
        Host.waitFor(() -> AdPrefs.getString(keyValues[0], null) != null, 10000);
        return controller;
    }

    /** the events of the app that reached the server */
    private java.util.List<AppEvent> sent(String packageName) {
        java.util.List<AppEvent> events = new java.util.ArrayList<>();
        try {
            // Each call recorded on the ev path is decoded as an event and kept only if it belongs
            // to packageName; bytes that fail to parse end the test with an unchecked exception.
            for (AdServer.Call call : server.calls("ev")) {
                AppEvent event = (AppEvent) AppEvent.DEFAULT_INSTANCE.getParserForType().parseFrom(call.data);
                if (event.packageName.equals(packageName)) {
                    events.add(event);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return events;
    }

    private static boolean queued(String packageName) {
        // Loops over an array copy, not over the queue itself.
        for (AppEvent event : EventTrackerHolder.tracker.events.toArray(new AppEvent[0])) {
            if (event.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private static JobScheduler jobs() {
        return (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** the SDK's job, as the system holds it */
    private static JobInfo job() {
        // Besides returning the job, asserts there is exactly one pending job, that it runs the
        // SDK's job service and that it may use any network.
        assertEquals(1, jobs().getAllPendingJobs().size());
        JobInfo job = jobs().getAllPendingJobs().get(0);
        assertEquals(AppBrainJobService.class.getName(), job.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        return job;
    }

    @Test
    public void anInstallOfAClickedAppReachesTheServerAsEventAndLeavesTheQueue() throws Exception {
        Host.start();
        // Starting the app alone must already have scheduled the job.
        job();
        EventTrackerHolder.tracker.recordState("com.example.game", "app", "App");
        // The event leaves the queue once it has been sent to the server.
        Host.waitFor(() -> !queued("com.example.game"), 10000);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        // With the package now installed, the SDK's next check can find the clicked app as
        // installed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // the next check, which the flush schedules once it sent the queue: the system runs the SDK's job
        Host.waitFor(() -> jobs().getAllPendingJobs().size() == 1, 5000);
        assertTrue(job().getMinLatencyMillis() > 0);
        Robolectric.buildService(AppBrainJobService.class).create().get().onStartJob(null);
        // Two events are expected for the package, in order: the click (type 3, detail app) and
        // the install (type 4, extra starting with time=).
        Host.waitFor(() -> sent("com.example.game").size() == 2, 10000);
        AppEvent click = sent("com.example.game").get(0);
        AppEvent install = sent("com.example.game").get(1);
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
        // Finding the Send text shows the app's window came up even with the server refusing every
        // send.
        assertNotNull(Host.find(Host.start().get().getWindow().getDecorView(), "Send"));
        EventTrackerHolder.tracker.addEvent("com.example.kept", 3, "app", "t=1", false);
        new app.ads.ActionTask(EventTrackerHolder.tracker, (Runnable) () -> { }, 8).run();
        // the first event in the queue is refused, which ends the run
        Host.waitFor(() -> server.calls("ev").size() > 0, 10000);
        assertTrue(queued("com.example.kept"));
        // After the server accepts again, a second run must send the kept event and remove it from
        // the queue.
        server.failing = false;
        new app.ads.ActionTask(EventTrackerHolder.tracker, (Runnable) () -> { }, 8).run();
        Host.waitFor(() -> sent("com.example.kept").size() > 0 && !queued("com.example.kept"), 10000);
        // the queue keeps the 32 newest events
        server.failing = true;
        // i runs from 0 to 32, which is 33 events, one more than the queue holds: app0 is dropped
        // and app32 stays.
        for (int i = 0; i <= 32; i++) {
            EventTrackerHolder.tracker.addEvent("com.example.app" + i, 3, "app", "t=1", false);
        }
        assertEquals(32, EventTrackerHolder.tracker.events.size());
        assertTrue(queued("com.example.app32") && !queued("com.example.app0"));
        // The refused events are cleared so later tests do not start with them queued.
        EventTrackerHolder.tracker.events.clear();
    }
}
