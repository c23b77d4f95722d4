/*
 * Routes Android activity lifecycle callbacks to one of two owners, chosen by mode. With mode 0
 * the owner is an AdCallbackHub whose payload is a WeakHashMap from activity to a set of
 * Presentable objects. Pause calls hide on each of them, resume calls dispose on each, and
 * destruction removes the activity's set and calls show on each. With any other mode the owner is
 * a ProviderCheck. Create, start, pause, resume and stop then post work about the activity to its
 * session tracker or to the Initializer that owns its task, and create and start may queue an
 * OfferwallShowTask on the shared external queue.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import ads.internal.AdCallbackHub;
import app.ads.ActionTask;
import app.imageloader.AppBrainPrefs;
import app.imageloader.Initializer;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final Object owner;
    public int mode;

    public ActivityLifecycleListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Builds a listener for the ProviderCheck path; mode 1 is nonzero, so every callback takes the
     * non-hub branch.
     */
    public ActivityLifecycleListener(ProviderCheck providerCheck) {
        this(1, providerCheck);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        int i = this.mode;
        if (i != 0) {
            ProviderCheck providerCheck = (ProviderCheck) this.owner;
            providerCheck.checkActivity(activity, true);
            // A null bundle means a fresh creation rather than a restore, so the offerwall task is
            // queued only for first creations on which TextUtil.isTablet reports false.
            if (bundle == null && !TextUtil.isTablet(activity)) {
                AppBrainPrefs.instance.runOnExternalQueue(new OfferwallShowTask(activity, 0));
            }
            UsbSerialTask usbSerialTask = providerCheck.task;
            ((Initializer) usbSerialTask.owner).post(new BackgroundTask(usbSerialTask, activity, bundle, 0));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Set set;
        // The set is removed rather than read, so a second destroy of the same activity finds
        // nothing and shows nothing again.
        if (this.mode == 0 && (set = (Set) ((WeakHashMap) ((AdCallbackHub) this.owner).payload).remove(activity)) != null) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((Presentable) it.next()).show();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        int i = this.mode;
        if (i != 0) {
            SessionTimer session = ((ProviderCheck) this.owner).session;
            ActivityStateTask activityStateTask = new ActivityStateTask(session, activity, 1);
            session.tracker.post(activityStateTask);
            return;
        }

        Set set = (Set) ((WeakHashMap) ((AdCallbackHub) this.owner).payload).get(activity);
        // Iterating over a copy lets hide() change the registered set without a
        // ConcurrentModificationException; an activity with no set gives an empty iterator.
        Iterator it = (set == null ? Collections.emptyList()
                .iterator() : (new ArrayList(set)).iterator());
        while (it.hasNext()) {
            ((Presentable) it.next()).hide();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        int i = this.mode;
        if (i != 0) {
            SessionTimer session = ((ProviderCheck) this.owner).session;
            ActivityStateTask activityStateTask = new ActivityStateTask(session, activity, 0);
            session.tracker.post(activityStateTask);
            return;
        }

        Set set = (Set) ((WeakHashMap) ((AdCallbackHub) this.owner).payload).get(activity);
        Iterator it = (set == null ? Collections.emptyList()
                .iterator() : (new ArrayList(set)).iterator());
        while (it.hasNext()) {
            ((Presentable) it.next()).dispose();
        }
    }

    /**
     * Nothing is saved across instance state in either mode.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        int i = this.mode;
        if (i != 0) {
            ProviderCheck providerCheck = (ProviderCheck) this.owner;
            VisibilityFlag visibilityFlag = providerCheck.visibility;
            boolean isTablet = TextUtil.isTablet(activity);
            // The task is skipped for a start that follows a start on a large screen; on a phone
            // it runs on every start.
            if (!isTablet && !visibilityFlag.active) {
                AppBrainPrefs.instance.runOnExternalQueue(new OfferwallShowTask(activity, 1));
            }
            visibilityFlag.active = isTablet;
            UsbSerialTask usbSerialTask = providerCheck.task;
            boolean isTabletNow = TextUtil.isTablet(activity);
            ((Initializer) usbSerialTask.owner).post(new AppAlertTask(usbSerialTask, activity, isTabletNow));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.mode != 0) {
            // Unlike pause and resume, which post to the session tracker, stop posts through the
            // Initializer that owns the task, as create and start do; 9 is the ActionTask code.
            UsbSerialTask usbSerialTask = ((ProviderCheck) this.owner).task;
            ((Initializer) usbSerialTask.owner).post(new ActionTask(usbSerialTask, activity, 9));
        }
    }
}
