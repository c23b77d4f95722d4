/*
 * Runs one of many small SDK jobs picked by an integer type code, so a single Runnable class can
 * be posted to queues, handlers or executors for each of them. The constructors store the code
 * with two untyped slots, target and payload, and run() casts them to whatever the chosen branch
 * needs. Each creator must therefore pass objects of exactly the types that branch expects.
 * Branches cover finishing background jobs, releasing latches, checking SDK setup, fetching the
 * install referrer, showing dialogs, banners and toasts, and delivering async results. They also
 * drive clicked-app install tracking through a small state machine that schedules its own next
 * check.
 */
package app.ads;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import android.view.View;

import com.appbrain.AppBrainActivity;
import com.appbrain.AppBrainJobService;

import app.ads2.AdEventHandler;
import app.ads2.AdPrefs;
import app.ads2.AlertDialogFragment;
import app.ads2.BannerView;
import app.ads2.EventTracker;
import app.ads2.EventTrackerHolder;
import app.ads2.Fetcher;
import app.ads2.Globals;
import app.ads2.InstallReferrerTracker;
import app.ads2.InstallTrackingMap;
import app.ads2.InterstitialBuilder;
import app.ads2.IssueReporter;
import app.ads2.LaunchTask;
import app.ads2.Logger;
import app.ads2.PendingEventFlushTask;
import app.ads2.ProviderCheck;
import app.ads2.ReferrerConnection;
import app.ads2.ReferrerDetails;
import app.ads2.TextUtil;
import app.ads2.DisplayUtils;
import app.ads2.TimeParams;
import app.ads2.UsbSerialTask;
import app.imageloader.AppBrainPrefs;
import app.imageloader.AsyncJob;
import app.imageloader.PlatformCompat;
import app.imageloader.MarketUtils;
import app.imageloader.PrefsEditor;
import app.imageloader.ResultCallback;
import app.imageloader.SettingsEditor;
import app.imageloader.UiUtils;
import ads.internal.ReferrerClient;
import proto.MessageBuilder;
import m.Config;
import app.proto.AppEvent;
import app.proto.TrackedClick;
import app.proto.TrackedClickBuilder;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class ActionTask implements Runnable {
    /**
     * Selects the branch of run(); a code with no case of its own falls to the default branch,
     * which submits target as a Runnable.
     */
    public final int type;
    /**
     * Neither slot has a fixed type; each branch casts them, so a wrong object fails with
     * ClassCastException only when run() executes, not when the task is built.
     */
    public final Object target;
    public final Object payload;

    /**
     * Same fields as the other constructor, but with the activity first and the payload second, so
     * callers must watch the argument order.
     */
    public ActionTask(Activity activity, Object payload, int type) {
        this.type = type;
        this.target = activity;
        this.payload = payload;
    }

    public ActionTask(Object payload, Object target, int type) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The job is finished only while the service has not marked it stopped; the false
                // argument tells the scheduler not to reschedule it.
                if (!((AppBrainJobService) this.payload).stopped) {
                    ((AppBrainJobService) this.payload).jobFinished((JobParameters) this.target, false);
                }
                return;
            case 1: {
                ProviderCheck providerCheck = ProviderCheck.instance;
                Context context = (Context) this.target;
                boolean notInitialized = false;
                // When the automatic startup did not run, the problem is logged, the SDK is
                // initialized here with the given context, and an error is reported; an already
                // initialized SDK makes this branch do nothing.
                if (!providerCheck.initialized) {
                    Log.println(Log.ERROR, "AppBrain", "The AppBrain SDK was not automatically initialized. Please integrate the AppBrain SDK as detailed in the documentation.");
                    notInitialized = true;
                }
                if (notInitialized) {
                    providerCheck.initialize(context, false);
                    Logger.reportError("AppBrain was not initialized yet in ensureInitialized()");
                    return;
                }
                return;
            }
            case 2:
                ((CountDownLatch) this.target).countDown();
                return;
            case 3:
                ((InterstitialBuilder) ((InterstitialController) this.payload).loader.get()).attachActivity((Context) this.target);
                return;
            case 4: {
                // Target is a comma-separated host list; each name is resolved and the address
                // discarded, and any failure is swallowed so one bad host does not stop the rest.
                String hosts = (String) this.target;
                for (String host : hosts.split(",")) {
                    try {
                        InetAddress.getByName(host);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 5: {
                InstallReferrerTracker tracker = (InstallReferrerTracker) this.payload;
                AppBrainPrefs prefs = AppBrainPrefs.instance;
                // The attempt count and any referrer saved by earlier runs are read back first, so
                // this state outlives the process.
                SettingsEditor settings = prefs.getSdkPrefs();
                tracker.attempts = settings.getInt("install_referrer_attempts", 0);
                String referrer = settings.getString("install_referrer", null);
                if (referrer != null) {
                    tracker.details = new ReferrerDetails(referrer, settings.getInt("referrer_click_timestamp", 0), settings.getInt("install_begin_timestamp", 0));
                }
                // Work is done once a referrer is known or five attempts were made: the latch
                // opens and every listener gets the referrer string, or null when none was found.
                // Example: a stored count of 4 and no referrer goes on to connect, which saves 5,
                // so the next run ends here.
                if (tracker.details != null || tracker.attempts >= 5) {
                    tracker.latch.countDown();
                    // Listener callbacks run while this lock is held, so a callback must not wait
                    // on another thread that needs the same lock.
                    synchronized (tracker.listeners) {
                        Iterator it = tracker.listeners.iterator();
                        while (it.hasNext()) {
                            ((ResultCallback) it.next()).onResult(tracker.details == null ? null : tracker.details.referrer);
                        }
                    }
                    return;
                }
                Context context = (Context) this.target;
                // The attempt is counted and saved before connecting, so a connect that throws or
                // never calls back still uses up one of the five tries.
                tracker.attempts++;
                PrefsEditor editor = new PrefsEditor(prefs.getSdkPrefs());
                editor.putInt("install_referrer_attempts", tracker.attempts);
                AppBrainPrefs.applyEdits(editor);
                try {
                    // A null context throws here and is caught below, where it ends as a logged
                    // warning instead of a crash.
                    if (context == null) {
                        throw new IllegalArgumentException("Please provide a valid Context.");
                    }
                    ReferrerClient client = new ReferrerClient(context);
                    // The connection callback gets the tracker, context and client and carries on
                    // asynchronously; this branch returns at once.
                    client.startConnection(new ReferrerConnection(tracker, context, client));
                    return;
                } catch (Throwable th) {
                    // the optional install referrer dependency is missing from the app
                    if ((th instanceof NoClassDefFoundError) || (th instanceof ClassNotFoundException)) {
                        IssueReporter.getInstance().report(IssueReporter.issue(1));
                        Log.println(Log.ERROR, "AppBrain", "Couldn't find referrer API dependency. Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                        return;
                    }
                    Logger.warn("conn installref", th);
                    return;
                }
            }
            case 6:
                ((Fetcher) this.target).fetch();
                return;
            case 7:
                ((BannerView) this.payload).stopLoading();
                ((BannerView) this.payload).loaded = true;
                if (!(TextUtil.isCompact())) {
                    ((BannerView) this.payload).contentView.setVisibility(View.VISIBLE);
                }
                // Since a view set visible a line earlier reports VISIBLE, this branch runs only
                // in compact mode for a banner not yet dismissed; target is a URL given to
                // DisplayUtils.handleUrl, and the banner is dismissed only if that call returns
                // true.
                if (!(((BannerView) this.payload).isDismissed() || ((BannerView) this.payload).contentView.getVisibility() == View.VISIBLE)) {
                    if (DisplayUtils.handleUrl(((BannerView) this.payload).getHostContext(), (String) this.target, ((BannerView) this.payload).openOptions)) {
                        ((BannerView) this.payload).dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 8: {
                // One pass over every tracked clicked package: states advance, events are logged,
                // and the shortest recheck interval becomes the delay handed to
                // PendingEventFlushTask.
                EventTracker tracker = (EventTracker) this.payload;
                InstallTrackingMap map = tracker.store.tracker;
                map.size();
                long currentTimeMillis = System.currentTimeMillis();
                long nextDelay = Long.MAX_VALUE;
                // Iterates over a copy of the entries because the loop itself puts and removes
                // entries of the same map.
                for (Iterator iterator = new HashSet<>(map.entrySet()).iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String packageName = (String) entry.getKey();
                    TrackedClick install = (TrackedClick) entry.getValue();
                    long elapsed = currentTimeMillis - install.timestamp;
                    // A negative elapsed time means the stored timestamp lies ahead of the clock;
                    // the click is re-stamped with the current time, stored again, and treated as
                    // elapsed 0.
                    if (elapsed < 0) {
                        // the clock went backwards, so tracking restarts from now
                        MessageBuilder builder = (TrackedClickBuilder) install.toBuilder();
                        builder.copyOnWrite();
                        TrackedClick restarted = (TrackedClick) builder.instance;
                        restarted.bitField0 |= 2;
                        restarted.timestamp = currentTimeMillis;
                        install = (TrackedClick) builder.build();
                        map.put(packageName, install);
                        elapsed = 0;
                    }
                    int state = install.state;
                    AdEventHandler eventHandler = new AdEventHandler(packageName, 0);
                    // A package in state 0 that now has an install time gets a kind 2 event
                    // carrying that time, then is stored as state 1, so this event is logged once
                    // per package.
                    if (state == 0 && eventHandler.getInstallTime() != null) {
                        String timeQuery = TimeParams.buildTimeQuery(install.timestamp, elapsed);
                        MessageBuilder eventBuilder = EventTracker.buildEvent(packageName, 2, install.detail, timeQuery);
                        long installTime = eventHandler.getInstallTime();
                        eventBuilder.copyOnWrite();
                        AppEvent installEvent = (AppEvent) eventBuilder.instance;
                        installEvent.bitField0 |= 256;
                        installEvent.installTime = installTime;
                        EventTracker sharedTracker = EventTrackerHolder.tracker;
                        AppEvent builtEvent = (AppEvent) eventBuilder.build();
                        sharedTracker.events.add(builtEvent);
                        MessageBuilder installedBuilder = (TrackedClickBuilder) install.toBuilder();
                        installedBuilder.copyOnWrite();
                        TrackedClick installed = (TrackedClick) installedBuilder.instance;
                        installed.bitField0 |= 1;
                        installed.state = 1;
                        install = (TrackedClick) installedBuilder.build();
                        map.put(packageName, install);
                        AdPrefs adPrefs = Globals.prefs;
                        AdPrefs.getString("ow_inst", null);
                        // Only clicks whose extra params have "as" equal to "1" auto-start. With
                        // the defaults of 900 and 60 seconds the window is 900000 ms and the
                        // minimum wait 60000 ms: at elapsed 20000 a LaunchTask is posted 40000 ms
                        // later, at elapsed 70000 the launch intent starts at once, and from
                        // 900000 on nothing starts.
                        if (TextUtils.equals(DisplayUtils.getParam(install.extra, "as"), "1")) {
                            long maxDelay = ((long) AdPrefs.getInt("asmd", 900)) * 1000;
                            long minDelay = ((long) AdPrefs.getInt("asmind", 60)) * 1000;
                            if (elapsed < maxDelay) {
                                long remaining = minDelay - elapsed;
                                if (remaining <= 0) {
                                    List markets = MarketUtils.marketActivities;
                                    Context context = Logger.appContext;
                                    Intent intent = null;
                                    try {
                                        // A failed lookup and a package without a launch entry
                                        // both leave intent null, which skips the start.
                                        intent = Logger.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                                    } catch (Exception ignored) {
                                    }
                                    if (intent != null) {
                                        try {
                                            // The new-task flag is needed to start an activity
                                            // from a non-activity context.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                } else {
                                    UiUtils.postDelayedToMain(new LaunchTask(packageName, 0), remaining);
                                }
                            }
                        }
                    } else if (state == 1 && eventHandler.getInstallTime() == null) {
                        String timeQuery = TimeParams.buildTimeQuery(install.timestamp, elapsed);
                        EventTrackerHolder.tracker.addEvent(packageName, 3, install.detail, timeQuery, false);
                        MessageBuilder removedBuilder = (TrackedClickBuilder) install.toBuilder();
                        removedBuilder.copyOnWrite();
                        TrackedClick removed = (TrackedClick) removedBuilder.instance;
                        removed.bitField0 |= 1;
                        removed.state = 2;
                        install = (TrackedClick) removedBuilder.build();
                        map.put(packageName, install);
                    }
                    // check recent installs more often than older ones
                    long interval = 300000;
                    // Worked intervals: elapsed 4 min gives 30000 ms, 10 min gives 120000, 30 min
                    // keeps 300000, and 2 h gives 1800000. From 93600000 ms on, a kind 4 event is
                    // logged and the entry dropped, so it adds no interval.
                    if (elapsed < 300000) {
                        interval = 30000;
                    } else if (elapsed < 900000) {
                        interval = 120000;
                    } else if (elapsed >= 3600000) {
                        if (elapsed < 93600000) {
                            interval = 1800000;
                        } else {
                            String timeQuery = TimeParams.buildTimeQuery(install.timestamp, elapsed);
                            EventTrackerHolder.tracker.addEvent(packageName, 4, install.detail, timeQuery, eventHandler.getInstallTime() != null);
                            map.remove(packageName);
                            interval = Long.MAX_VALUE;
                        }
                    }
                    // The entry due soonest sets the delay before the next pass.
                    nextDelay = Math.min(nextDelay, interval);
                }
                if (nextDelay != Long.MAX_VALUE) {
                    Long.toString(nextDelay);
                }
                // A delay of -1 is passed when no entry set a finite interval, as with an empty
                // map or one whose entries were all dropped in this pass.
                if (nextDelay == Long.MAX_VALUE) {
                    nextDelay = -1;
                }
                // Target is the Runnable handed on to PendingEventFlushTask together with the
                // tracker and the delay.
                new PendingEventFlushTask(tracker, nextDelay, (Runnable) this.target).execute();
                return;
            }
            case 9: {
                UsbSerialTask task = (UsbSerialTask) this.payload;
                Activity activity = (Activity) this.target;
                ((Set) task.payload).remove(activity);
                if (((Set) task.payload).isEmpty()) {
                    AdPrefs adPrefs = Globals.prefs;
                    SettingsEditor settings = AppBrainPrefs.instance.getSdkPrefs();
                    if (settings.getLong("usrcmbtr_timestamp", 0L) == 0L) {
                        PrefsEditor editor = new PrefsEditor(settings);
                        editor.putLong("usrcmbtr_timestamp", System.currentTimeMillis());
                        AppBrainPrefs.applyEdits(editor);
                    }
                }
                return;
            }
            case 10: {
                Activity activity = (Activity) this.target;
                // A destroyed activity is skipped, since no fragment can be added to it.
                if (!UiUtils.isActivityDestroyed(activity)) {
                    Config config = (Config) this.payload;
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    try {
                        // Running queued transactions first lets the tag lookup below see dialogs
                        // that were committed but not yet added, so one config id never gets two
                        // dialogs; if this throws, the exception is reported and nothing is shown.
                        fragmentManager.executePendingTransactions();
                    } catch (RuntimeException e) {
                        Logger.reportException("appalertdialog executept", e);
                        return;
                    }
                    if (fragmentManager.findFragmentByTag("appbrain.internal.AppAlertDialogManager" + config.id) == null) {
                        Bundle bundle = new Bundle();
                        // The config travels as bytes in the fragment arguments, so the fragment
                        // can read it back from there.
                        bundle.putByteArray("Alert", config.toByteArray());
                        Fragment fragment = new AlertDialogFragment(AlertDialogFragment.DEFAULT_KIND);
                        fragment.setArguments(bundle);
                        String tag = "appbrain.internal.AppAlertDialogManager" + config.id;
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(fragment, tag);
                        try {
                            // commitAllowingStateLoss lets the dialog be added even after the
                            // activity saved its state; a commit that still throws
                            // IllegalStateException just leaves the dialog out.
                            transaction.commitAllowingStateLoss();
                        } catch (IllegalStateException ignored) {
                        }
                    }
                }
                return;
            }
            case 11:
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText((Context) this.target, "The AppBrain SDK requires changes to your ProGuard config!", 1).show();
                return;
            case 12: {
                Activity activity = (Activity) this.target;
                boolean destroyed = UiUtils.isActivityDestroyed(activity);
                Object payload = this.payload;
                if (!destroyed) {
                    // The same bundle serves as the dialog's arguments and, in the fallback, as
                    // the activity's extras; show() failing with IllegalStateException clears
                    // shown.
                    Bundle bundle = (Bundle) payload;
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment(1);
                    alertDialogFragment.setArguments(bundle);
                    boolean shown = true;
                    try {
                        alertDialogFragment.show(activity.getFragmentManager(), "AppBrainFragment");
                    } catch (IllegalStateException e) {
                        shown = false;
                    }
                    if (shown) {
                        return;
                    }
                }
                // falls back to the activity when the dialog can't be shown
                AppBrainActivity.start(activity, (Bundle) payload);
                return;
            }
            case 13: {
                AsyncJob job = (AsyncJob) this.payload;
                Object result = this.target;
                // A cancelled job gets no result, yet its state is set to 3 in both cases.
                if (!job.cancelled.get()) {
                    job.deliverResult(result);
                }
                job.state = 3;
                return;
            }
            case 15:
                ((ResultCallback) this.target).onResult(PlatformCompat.getInstance().getUserAgent(Logger.getContext()));
                return;
            default:
                // Target must be a Runnable here; it is handed to AsyncJob.submit instead of being
                // run on this thread.
                AsyncJob.submit((Runnable) this.target);
                return;
        }
    }
}
