/*
 * Runs one of fifteen background or UI jobs, picked by the task id given at construction, on the
 * object passed as payload; each id casts the payload to a different type. Ids 0 to 13 each have
 * their own case, id 14 runs the shared-settings setup in initialize, and any other id flushes the
 * payload's store. Setup and id 13 are linked: initialize posts an id-13 task wrapping itself to
 * the main thread, which then drains the internal queue of the same settings object. Case 7 hands
 * its result back through a latch, so code waiting on that latch resumes even when no config was
 * found.
 */
package app.ads2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.ads.ActionTask;
import app.imageloader.PlatformCompat;
import app.imageloader.AppBrainPrefs;
import app.imageloader.AppInfo;
import app.imageloader.AsyncJob;
import app.imageloader.CacheEntry2;
import app.imageloader.Holder;
import app.imageloader.Initializer;
import app.imageloader.LoadState;
import app.imageloader.MarketUtils;
import app.imageloader.PrefsEditor;
import app.imageloader.PrefsInitializer;
import app.imageloader.SettingsEditor;
import app.imageloader.UiUtils;
import m.Config;
import m.Summary;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Stateless apart from its two final fields, so an instance can be posted or run more than once.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the switch branch in run; any value outside 0 to 14 reaches the default branch.
     */
    public final int taskId;
    /**
     * Its runtime type must match the chosen task id, or the cast in run throws
     * ClassCastException.
     */
    public final Object payload;

    public TaskRunnable(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public void run() {
        int taskId = this.taskId;
        switch (taskId) {
            // Re-lays out the fetcher only when the host view's measured size changed since the
            // last run, but refreshes every time.
            case 0: {
                AdFetcher fetcher = (AdFetcher) this.payload;
                View view = fetcher.host.view;
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                if (fetcher.lastWidth != width || fetcher.lastHeight != height) {
                    fetcher.lastWidth = width;
                    fetcher.lastHeight = height;
                    fetcher.updateLayout();
                }
                fetcher.refresh();
                break;
            }
            // Fades the overlay from fully opaque to fully transparent over 200 ms; the listener
            // gets this runnable so the end of the fade can be handled.
            case 1: {
                View view = ((TextSwapListener) this.payload).holder.overlayView;
                android.view.animation.Animation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                alphaAnimation.setDuration(200);
                alphaAnimation.startNow();
                alphaAnimation.setAnimationListener(new AnimationEndListener(this));
                view.startAnimation(alphaAnimation);
                break;
            }
            // Submits a background task for the stored package name at most once per name within a
            // window: it fires when the name differs from the cached one or more than 480000 ms
            // (eight minutes) of elapsed realtime have passed.
            case 2: {
                String packageName = AppBrainPrefs.instance.getInternalPrefs().getString("pdn", null);
                if (packageName != null) {
                    CachedValue cachedValue = (CachedValue) this.payload;
                    if (!packageName.equals((String) cachedValue.value) || SystemClock.elapsedRealtime() > cachedValue.timestamp + 480000) {
                        // The cache is updated before submitting, so a second run a minute later
                        // with the same name does nothing.
                        cachedValue.value = packageName;
                        cachedValue.timestamp = SystemClock.elapsedRealtime();
                        AsyncJob.submit(new ActionTask(this, packageName, 4));
                    }
                }
                break;
            }
            // The new fetcher is stored on the holder before fetch starts, so the holder keeps it
            // for later use.
            case 3: {
                String builtString = OfferwallFragment.encodeData(new ConsentSetter(0).buildDefaultPayload(Summary.DEFAULT_INSTANCE, "ow"));
                ((Holder) this.payload).fetcher = new Fetcher(builtString);
                ((Holder) this.payload).fetcher.fetch();
                break;
            }
            case 4: {
                UrlLoadTask urlLoadTask = (UrlLoadTask) this.payload;
                OfferwallFragment host = urlLoadTask.host;
                // Hides the container only when the host is detached; the visibility check skips a
                // redundant set when it is already GONE.
                if (!host.isAttached() && host.container.getVisibility() != View.GONE) {
                    host.container.setVisibility(View.GONE);
                }
                break;
            }
            // The visible flag is set after show returns; the content view is made visible only
            // outside compact mode.
            case 5: {
                BannerView banner = (BannerView) this.payload;
                banner.show();
                banner.visible = true;
                if (!TextUtil.isCompact()) {
                    banner.contentView.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Persists the timer's lifetime active time into the settings and applies the edit at
            // once.
            case 6: {
                long lifetimeActiveTime = ((SessionTimer) this.payload).lifetimeActiveTime;
                AdPrefs prefs = Globals.prefs;
                SettingsEditor editor = AppBrainPrefs.instance.getSdkPrefs();
                PrefsEditor edits = new PrefsEditor(editor);
                edits.putLong("sest_totta", lifetimeActiveTime);
                AppBrainPrefs.applyEdits(edits);
                break;
            }
            // Tries the primary lookup up to three times, then falls back to the loader; the
            // result, possibly null, is always published and the latch released.
            case 7: {
                ActivityTargetFilter config = null;
                Loader loader = (Loader) this.payload;
                boolean debugger = Debug.isDebuggerConnected();
                // With a debugger attached the primary lookup is skipped entirely and only the
                // loader is used.
                if (!debugger) {
                    int loadCount = 3;
                    int attempts = 0;
                    while (attempts < loadCount) {
                        try {
                            try {
                                android.content.Context context = Logger.getContext();
                                config = AdIdProvider.fetchAdInfo(context);
                                break;
                            } catch (IOException e) {
                                // An IOException waits 500 ms and retries, so three failures cost
                                // about 1.5 s before the fallback.
                                Thread.sleep(500);
                                attempts += 1;
                            }
                        } catch (Throwable e) {
                            // Any other failure, including an interrupt during the sleep, ends the
                            // retries at once with config still null.
                            break;
                        }
                    }
                }
                // A null config, from failures or a null lookup result, falls back to the loader;
                // its exceptions are swallowed, leaving config null.
                if (config == null) {
                    try {
                        config = loader.load();
                    } catch (Exception e) {
                    }
                }
                loader.config = config;
                // Counted down on every path so waiters are never blocked, even when config stays
                // null.
                loader.latch.countDown();
                break;
            }
            case 8: {
                // Applies the config first, then reports its label with a status derived from its
                // mode.
                Config configEntry = (Config) this.payload;
                Logger.applyConfig(configEntry, true);
                String configLabel = configEntry.label;
                int switchValue = configEntry.mode;
                // unknown modes are reported as status 1
                switch (switchValue) {
                    // Mode 2 is not listed, so it also takes the default: 0 becomes 1, 1 becomes
                    // 2, 2 becomes 1, and 3 and 4 keep their values.
                    case 0:
                        switchValue = 1;
                        break;
                    case 1:
                        switchValue = 2;
                        break;
                    case 3:
                        switchValue = 3;
                        break;
                    case 4:
                        switchValue = 4;
                        break;
                    default:
                        switchValue = 1;
                        break;
                }
                Logger.openUrl(null, configLabel, switchValue);
                break;
            }
            case 9:
                ((AlertWebDialog) this.payload).cancel();
                break;
            case 10: {
                ProviderCheck provider = (ProviderCheck) this.payload;
                provider.helper.prepare();
                LocaleText.setLocale("en", 0);
                AppInfo info = AppInfo.getInstance();
                String installer = info.installer;
                boolean fromPlayStore = "com.android.vending".equals(installer);
                // the setup is only verified for installs outside the Play Store and not on GeneralMobile devices
                boolean shouldVerify = !fromPlayStore && !Build.BRAND.contains("GeneralMobile");
                // The locale and helper are set up before this check, so they happen for every
                // install.
                if (shouldVerify) {
                    Context context = Logger.getContext();
                    PackageManager pm = MarketUtils.getPackageManager();
                    try {
                        // Each missing manifest entry throws IllegalStateException; the catch
                        // below logs a setup hint and rethrows, so the task fails.
                        ComponentName activityName = new ComponentName(context, "com.appbrain.AppBrainActivity");
                        try {
                            pm.getActivityInfo(activityName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            throw new IllegalStateException("No AppBrainActivity defined in the manifest!");
                        }
                        ComponentName serviceName = new ComponentName(context, "com.appbrain.AppBrainService");
                        try {
                            pm.getServiceInfo(serviceName, 0);
                        } catch (PackageManager.NameNotFoundException e2) {
                            throw new IllegalStateException("No AppBrainService defined in the manifest!");
                        }
                        ComponentName jobName = new ComponentName(context, "com.appbrain.AppBrainJobService");
                        try {
                            pm.getServiceInfo(jobName, 0);
                        } catch (PackageManager.NameNotFoundException e3) {
                            throw new IllegalStateException("No AppBrainJobService defined in the manifest!");
                        }
                        // The INTERNET permission is checked after the three components, so the
                        // first missing component is the one reported.
                        int permCheck = context.checkCallingOrSelfPermission("android.permission.INTERNET");
                        if (permCheck != PackageManager.PERMISSION_GRANTED) {
                            throw new IllegalStateException("Add the INTERNET permission to your Android manifest!");
                        }
                        // A failed check only logs an error and posts a follow-up task carrying
                        // the context to the main thread; it does not throw.
                        provider.proguardOk = ProviderCheck.checkProguard();
                        if (!provider.proguardOk) {
                            Log.println(Log.ERROR, "AppBrain", "The AppBrain SDK requires changes to your ProGuard config! Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                            UiUtils.postToMain(new ActionTask(this, context, 11));
                        }
                    } catch (RuntimeException e) {
                        Log.println(Log.ERROR, "AppBrain", "Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                        throw e;
                    }
                }
                break;
            }
            case 11:
                ((Initializer) this.payload).start();
                break;
            // Locking on the entry makes the pending check and the setting of pending one step, so
            // concurrent runs start at most one fetch.
            case 12: {
                CacheEntry2 cacheEntry = (CacheEntry2) this.payload;
                synchronized (cacheEntry) {
                    cacheEntry.ensureFresh();
                    if (!cacheEntry.pending) {
                        AppBrainPrefs prefs = AppBrainPrefs.instance;
                        SettingsEditor editor = prefs.getSdkPrefs();
                        long lastTime = editor.getLong(cacheEntry.key, 0L);
                        long now = System.currentTimeMillis();
                        boolean expired = false;
                        // Expired when the stored time lies in the future or is older than maxAge:
                        // with now 5000 and maxAge 1000, a stored 3000 is below 4000 and expires;
                        // a missing key reads as 0 and expires too.
                        if (lastTime > now || lastTime < now - cacheEntry.maxAge) {
                            expired = true;
                        }
                        if (expired) {
                            // Set before the fetch starts so later runs skip until the handler
                            // finishes.
                            cacheEntry.pending = true;
                            ResultHandler handler2 = new ResultHandler(2, cacheEntry);
                            cacheEntry.fetch(handler2);
                        }
                    }
                }
                break;
            }
            // The payload is the setup task posted by initialize, whose own payload is the shared
            // settings object.
            case 13: {
                TaskRunnable taskRunnable = (TaskRunnable) this.payload;
                Object queueOwner = taskRunnable.payload;
                AppBrainPrefs prefs = (AppBrainPrefs) queueOwner;
                UsbSerialTask atomicRef = prefs.internalQueue;
                // The drained runnables run here in list order on whichever thread runs this task.
                ArrayList<Runnable> runnables = UsbSerialTask.drainQueue(atomicRef);
                java.util.Iterator<Runnable> iterator = runnables.iterator();
                while (iterator.hasNext()) {
                    iterator.next().run();
                }
                break;
            }
            case 14:
                initialize();
                break;
            // Every unmatched id, negative ones included, ends up here.
            default:
                ((AppInfo) this.payload).store.flush();
                break;
        }
    }

    /**
     * Initializes the SDK settings, loads or creates a stored random seed, derives per-value
     * sample hashes, releases waiters, then initializes the other settings and runs both pending
     * queues.
     */
    private final void initialize() {
        AppBrainPrefs payload = (AppBrainPrefs) this.payload;
        PrefsInitializer.initialize(payload.sdkPrefs);
        
        SettingsEditor prefs = payload.sdkPrefs.prefs;
        
        android.content.Context ctx = Logger.getContext();
        String packageName = ctx.getPackageName();
        
        boolean hasExp = false;
        // The key counts as present if it is in either the stored values or the defaults; the lock
        // keeps both maps stable while checking.
        synchronized (prefs) {
            boolean inValues = prefs.values.containsKey("expbits");
            if (inValues) {
                hasExp = true;
            } else {
                boolean inDefaults = prefs.defaults.containsKey("expbits");
                if (inDefaults) {
                    hasExp = true;
                }
            }
        }
        long sampleCountValue = -1L;
        // First run: a random long is hex-encoded, joined with the package name, hashed and saved,
        // so later runs reuse the same seed.
        if (!hasExp) {
            SecureRandom random = new SecureRandom();
            long nextLong = random.nextLong();
            String hexLong = Long.toHexString(nextLong);
            String hashInput = packageName + hexLong;
            long hash = Logger.hash(hashInput);
            LoadState.sampleCount = hash;
            
            PrefsEditor edits = new PrefsEditor(prefs);
            edits.putLong("expbits", hash);
            edits.apply();
        } else {
            sampleCountValue = prefs.getLong("expbits", -1L);
            LoadState.sampleCount = sampleCountValue;
        }
        
        int[] vals = AdEnumHelper.allValues();
        // Entries whose value is not flag-enabled stay 0 in the new array.
        long[] newSamples = new long[vals.length];
        LoadState.samples = newSamples;
        
        String hexSampleCount = Long.toHexString(LoadState.sampleCount);
        // Each enabled entry hashes the seed in hex followed by its index, e.g. seed 0x1f at index
        // 7 hashes "1f7".
        for (int i = 0; i < LoadState.samples.length; i++) {
            int[] samplesVals = AdEnumHelper.allValues();
            int recordable = samplesVals[i];
            boolean flag = AdEnumHelper.isFlagEnabled(recordable);
            if (flag) {
                String index = Integer.toString(i);
                String finalHexStr = hexSampleCount + index;
                long hashVal = Logger.hash(finalHexStr);
                LoadState.samples[i] = hashVal;
            }
        }
        
        // Released only after every sample is filled, so waiters on the latch see the complete
        // array.
        LoadState.readyLatch.countDown();
        
        // Index 7 requires at least eight values from allValues.
        long sample7 = LoadState.samples[7];
        
        // parity of sample 7 read as an unsigned value
        boolean condition = ((sample7 < 0L ? (sample7 ^ Long.MIN_VALUE) : sample7) % 2) == 1;
        // Flipping the sign bit keeps the parity but makes the value non-negative, so % 2 yields 0
        // or 1 rather than -1; for -3 the result is 1 and the handler is replaced.
        if (condition) {
            UiUtils.mainHandler = PlatformCompat.getInstance().createHandler(Looper.getMainLooper());
        }
        
        PrefsInitializer.initialize(payload.internalPrefs);
        
        PrefsInitializer.initialize(payload.externalPrefs);
        
        // The state is set only after all three settings objects are initialized, before the
        // queues are drained.
        payload.initState = 3;
        
        // Posts a task wrapping this one to the main thread, which drains the internal queue
        // there.
        TaskRunnable nestedTask = new TaskRunnable(13, this);
        UiUtils.postToMain(nestedTask);
        
        // The external queue is drained and run right here on the current thread, after the
        // main-thread post.
        ArrayList<Runnable> queue = UsbSerialTask.drainQueue(payload.externalQueue);
        
        java.util.Iterator<Runnable> iterator = queue.iterator();
        while (iterator.hasNext()) {
            Runnable runnableItem = iterator.next();
            runnableItem.run();
        }
    }
}
