/*
 * Routes ad, layout-animation and serial-terminal callbacks through one class: an int type tag
 * picks the branch, and the payload object is cast to whatever class the called method expects.
 * The static register and unregister methods keep one shared hub whose payload weakly maps
 * activities to sets of presentables, and they hook activity lifecycle callbacks only once.
 * recordRequest, forget and getRemainingDelay keep a per-key exponential backoff map under the
 * hub's own lock. Interstitial callbacks check the builder's state while holding the builder's
 * lock, then notify the outer listener after releasing it. The remaining methods store a
 * line-ending text setting and turn named commands into serial connection changes.
 */
package ads.internal;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.animation.MarginAnimation;
import app.animation.WidthAnimation;

import app.ads.AdEventListener;
import app.ads.AdErrorType;
import app.ads.AdKey;
import app.ads.AdSession;
import app.ads.AdViewHelper;
import app.ads.InterstitialController;

import app.ads2.ActivityLifecycleListener;
import app.ads2.AdController;
import app.ads2.AdEnumHelper;
import app.ads2.ListenerRegistry;
import app.ads2.AdFetcher;
import app.ads2.AdNetworkHelper;
import app.ads2.AdSettings;
import app.ads2.AdStateListener;
import android.view.animation.Animation;
import app.ads2.BackoffTimer;
import app.ads2.BannerAdHolder;
import app.ads2.BoundedLinkedMap;
import app.ads2.Defaults;
import app.ads2.InterstitialBuilder;
import app.ads2.JsonBuilder;
import app.ads2.Logger;
import app.ads2.NativeAdWrapper;
import app.ads2.Presentable;
import app.ads2.ViewConfig;
import app.ads2.BaseDialog;
import app.ads2.AdLifecycleState;

import app.connection.ActivityAction;
import app.connection.ConnectionManager;
import app.connection.DeferredAction;

import app.imageloader.AdCallback;
import app.imageloader.LruMap;
import app.imageloader.UiUtils;

import app.text.TextHolder;

import app.ui.AppContext;

import com.callelin.serialterminal.cv.CvMain;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

public final class AdCallbackHub implements AdCallback, AdStateListener, AdEventListener, TextHolder {
    /**
     * Created lazily by register with type 3, so its payload is the default WeakHashMap of
     * activity to presentable sets; it stays null until register first gets a non-null activity.
     */
    public static AdCallbackHub instance;
    /**
     * Selects the branch inside the switching methods; the constructor checks 4, 9 and 12, while
     * the methods check 5, 7 and 12.
     */
    public final int type;
    /**
     * Its runtime class must match the method being called, because each method casts it without
     * checking and a mismatch throws ClassCastException.
     */
    public final Object payload;

    public static void register(Activity activity, Presentable listener) {
        if (activity == null) {
            Log.w("AppBrain", "Activity not found from Context, couldn't register lifecycle listener. Mediated ads may not work optimally.");
            return;
        }
        // The lifecycle listener is registered with the application of the first activity seen, so
        // later activities reuse that single registration.
        if (instance == null) {
            instance = new AdCallbackHub(3);
            activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener(0, instance));
        }
        // A destroyed activity never gains an entry, though the hub and lifecycle listener above
        // are still created for it.
        if (!activity.isDestroyed()) {

            // Keys are weak, so an entry disappears once its activity is otherwise unreachable;
            // each value is a HashSet, so adding the same presentable twice keeps one copy.
            WeakHashMap<Activity, Set<Presentable>> activities = (WeakHashMap<Activity, Set<Presentable>>) instance.payload;
            Set<Presentable> listeners = activities.get(activity);
            if (listeners == null) {
                listeners = new HashSet<>();
                activities.put(activity, listeners);
            }
            listeners.add(listener);
        }
    }

    /**
     * Does nothing while an animation is still running on the view. Each margin animates from its
     * current value toward a target, with the delta passed as target minus start: left toward
     * desiredW, right toward padL, top toward desiredH and bottom toward padR. For example,
     * leftMargin 10 and desiredW 50 give start 10 and delta 40.
     */
    public static void animateLayout(View view, int desiredW, int desiredH, int padL, int padR, Animation.AnimationListener listener) {
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            return;
        }

        // The view's layout params must be MarginLayoutParams, otherwise this cast throws.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                view.getLayoutParams();

        final int startL = params.leftMargin;
        final int startR = params.rightMargin;
        final int startT = params.topMargin;
        final int startB = params.bottomMargin;

        final MarginAnimation animation = new MarginAnimation(view,
                desiredW, padL, desiredH, padR,
                startL, desiredW - startL,
                startR, padL - startR,
                startT, desiredH - startT,
                startB, padR - startB);

        // Both this and the width reveal in showView run for 200 ms.
        animation.setDuration(200);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    /**
     * Removes the presentable from every activity's set and leaves emptied sets in place; it does
     * nothing before register has created the hub.
     */
    public static void unregister(Presentable presentable) {
        AdCallbackHub hub = AdCallbackHub.instance;
        if (hub == null) {
            return;
        }
        for (Set<Presentable> set : ((WeakHashMap<Activity, Set<Presentable>>) hub.payload).values()) {
            set.remove(presentable);
        }
    }

    public AdCallbackHub(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Builds the payload from the type, so only types 4, 9 and 12 get a specialised container.
     */
    public AdCallbackHub(int type) {
        this.type = type;
        switch (type) {
            case 4: {
                this.payload = new BoundedLinkedMap();
                break;
            }

            case 9: {
                // Math.ceil gives 134, and adding one makes the LruMap capacity 135.
                int capacity = (int) Math.ceil(133.3333282470703) + 1;
                this.payload = new LruMap(capacity);
                break;
            }

            case 12: {
                this.payload = new Vector<>();
                break;
            }

            // Covers type 3, which register relies on to get a WeakHashMap.
            default: {
                this.payload = new WeakHashMap<>();
            }
        }
    }

    /**
     * Type 5 delegates to the native ad wrapper. Every other type treats the payload as a banner
     * holder, destroys its current ad and replaces the session's fetcher with a new one built from
     * the session's view config.
     */
    @Override
    public void startLoad() {
        switch (this.type) {
            case 5: {
                ((NativeAdWrapper) payload).startLoad();
                break;
            }

            default: {
                final BannerAdHolder holder = (BannerAdHolder) payload;
                holder.destroyAd();
                final AdSession session = holder.parentView.view;
                final AdViewHelper viewHelper = session.viewHelper;
                final ViewConfig config = session.config;

                // Settings are rebuilt from the config on every call, so changes to the config
                // take effect on the next load.
                AdSettings adSettings = new AdSettings(config);
                session.fetcher = new AdFetcher(viewHelper, adSettings);
                session.fetcher.start();
                break;
            }
        }
    }

    /**
     * Type 5 reports the AD_CLICKED state to the registry under the id derived from the ad's adId.
     * Every other type destroys the banner's ad and then asks the holder to load again if needed.
     */
    @Override
    public void onImpression() {
        switch (this.type) {
            case 5: {
                ListenerRegistry.update(BaseDialog.getAid(((NativeAdWrapper) payload).adId), AdLifecycleState.AD_CLICKED);
                break;
            }

            default: {
                final BannerAdHolder holder = (BannerAdHolder) payload;
                holder.destroyAd();
                holder.loadAdIfNeeded();
                break;
            }
        }
    }

    /**
     * For type 7, a null view tears down the banner and reports it as not visible, while a
     * non-null view replaces the container's content and reports it as visible. Every other type
     * plays a width reveal, which is skipped while an animation is still running.
     */
    public void showView(View view) {
        switch (this.type) {
            case 7: {
                final BannerAdHolder holder = (BannerAdHolder) payload;
                AdSettings settings;
                boolean hasView = true;
                if (view == null) {
                    holder.destroyAd();
                    settings = holder.settings;
                    hasView = false;
                }
                else {

                    final ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Copying the existing params keeps the view's size; a view without params
                    // gets full width and content height.
                    final FrameLayout.LayoutParams layoutParams = (params == null)
                            ? new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                            : new FrameLayout.LayoutParams(params);

                    layoutParams.gravity = Gravity.CENTER;
                    final ViewGroup container = holder.bannerView.view.container;
                    // Clearing first leaves this view as the container's only child.
                    container.removeAllViews();
                    container.addView(view, layoutParams);
                    settings = holder.settings;
                }
                settings.onVisibilityChanged(hasView);
                break;
            }

            default: {
                if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
                    break;
                }
                // A measure spec of 0 means UNSPECIFIED, so this yields the view's natural width
                // regardless of its parent.
                view.measure(0, 0);
                int width = view.getMeasuredWidth();

                WidthAnimation animation = new WidthAnimation(view,
                        width, 0);

                view.setVisibility(View.VISIBLE);
                // The view becomes visible at one pixel wide instead of at full width, and the
                // animation then works from the width measured above.
                view.getLayoutParams().width = 1;
                view.requestLayout();
                animation.setDuration(200);
                view.startAnimation(animation);
                break;
            }
        }
    }

    /**
     * Each call builds a new InterstitialBuilder from the payload InterstitialController's
     * provider, loader, pending action and ready flag, using a policy taken from the default
     * config.
     */
    @Override
    public Object get() {
        AdNetworkHelper adNetworkHelper = new AdNetworkHelper(((InterstitialController) payload).provider);
        AdEventListener listener = ((InterstitialController) payload).provider.loader;
        AdController controller = Defaults.DEFAULT_CONFIG;
        InterstitialBuilder provider = new InterstitialBuilder(
                adNetworkHelper,
                controller.buildPolicy(0, "intldint", "intldsam"),
                listener,
                ((InterstitialController) payload).pendingAction,
                ((InterstitialController) payload).ready);
        return provider;
    }

    /**
     * First drops stale timers, then either starts a fresh timer for a key not in the map or
     * restarts the existing one from now. An existing interval doubles only while it is at most
     * 128000 ms, so 64000 becomes 128000, then 256000, and then stays there.
     */
    public synchronized void recordRequest(AdKey request) {
        Map<AdKey, BackoffTimer> payload = (Map<AdKey, BackoffTimer>) this.payload;
        // drop entries whose backoff ran out more than 30 minutes ago
        for (Iterator<BackoffTimer> iter = payload.values().iterator(); iter.hasNext(); ) {
            final BackoffTimer timer = iter.next();
            // A timer is stale once now passes start plus interval plus 1800000 ms, which is 30
            // minutes; getRemainingDelay uses the same test.
            if (SystemClock.elapsedRealtime() > timer.startTime + timer.intervalMs + 1800000L) {
                iter.remove();
            }
        }

        // Removing and then putting again means each key has exactly one timer once this method
        // returns.
        BackoffTimer timer = payload.remove(request);
        if (timer == null) {
            timer = new BackoffTimer();
        } else {
            timer.startTime = SystemClock.elapsedRealtime();
            if (timer.intervalMs <= 128000L) {
                timer.intervalMs = timer.intervalMs * 2L;
            }
        }
        payload.put(request, timer);
    }

    /**
     * Clearing the key means the next recordRequest starts with a fresh timer instead of doubling.
     */
    public synchronized void forget(AdKey request) {
        ((Map<AdKey, BackoffTimer>) payload).remove(request);
    }

    /**
     * Returns 0 for an unknown key, a stale timer or an elapsed interval. For example, start
     * 10000, interval 4000 and now 12500 give 1500 ms.
     */
    public synchronized long getRemainingDelay(AdKey request) {
        BackoffTimer timer = ((Map<AdKey, BackoffTimer>) payload).get(request);
        if (timer == null) {
            return 0L;
        } else if (SystemClock.elapsedRealtime() > timer.startTime + timer.intervalMs + 1800000L) {
            return 0L;
        } else {
            long remaining = (timer.startTime + timer.intervalMs) - SystemClock.elapsedRealtime();
            if (remaining < 0L) {
                return 0L;
            }
            return remaining;
        }
    }

    /**
     * Only a callback from the builder's current wrappedListener counts. In state 2 it clears the
     * preload backoff for the request key and moves the builder to state 3; any other state is
     * only logged. The outer listener is called after the builder's lock is released.
     */
    @Override
    public void onAdClicked() {
        final InterstitialBuilder builder = (InterstitialBuilder) payload;
        boolean listenerInvoked = false;
        synchronized (builder) {
            if (this == builder.wrappedListener) {
                int state = builder.state;
                if (state != 2) {
                    Logger.error("Unexpected state in onInterstitialLoaded: " + AdEnumHelper.toStateName(state));
                }
                else {
                    Logger.check("wrappedListener.onAdLoaded() should only be called when mediating",
                            builder.preloadedAd != null);

                    InterstitialBuilder.preloadLimiter.forget(builder.request.key);
                    builder.setState(3);
                    listenerInvoked = true;
                }
            }
        }
        // Calling out after the synchronized block keeps listener code from running while the
        // builder's monitor is held.
        if (listenerInvoked) {
            AdEventListener listener = builder.listener;
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    /**
     * Forwards only when the builder reports that it is showing; in any other state it just logs
     * the state name.
     */
    @Override
    public void onAdShown() {
        final InterstitialBuilder builder = (InterstitialBuilder) payload;
        boolean listenerInvoked = false;
        synchronized (builder) {
            if (this == builder.wrappedListener) {
                String stateName = AdEnumHelper.toStateName(builder.state);
                boolean cond = builder.isShowing();
                if (!cond) {
                    Logger.error("Unexpected state in onInterstitialPresented: " +
                            stateName);
                }
                if (cond) {
                    listenerInvoked = true;
                }
            }
        }
        if (listenerInvoked) {
            AdEventListener listener = builder.listener;
            if (listener != null) {
                listener.onAdShown();
            }
        }
    }

    /**
     * An error while showing is handled as a dismissal through onDismissed. In state 2 the failure
     * raises the backoff for the request key and returns the builder to state 1 before the
     * listener hears of it.
     */
    @Override
    public void onAdFailed(AdErrorType errorType) {
        final InterstitialBuilder builder = (InterstitialBuilder) payload;
        boolean listenerInvoked = false;
        synchronized (builder) {
            if (this == builder.wrappedListener) {
                if (builder.isShowing()) {
                    Log.w("AppBrain", "Interstitial loading error while showing");
                    listenerInvoked = builder.onDismissed(this);
                } else {
                    int state = builder.state;
                    if (state != 2) {
                        Logger.error("Unexpected state in onInterstitialFailedToLoad: " + AdEnumHelper.toStateName(state));
                    } else {
                        Logger.check("wrappedListener.onAdFailedToLoad() should only be called when mediating",
                                builder.preloadedAd != null);
                        // Each failed preload doubles the next allowed delay for this key, up to
                        // the cap in recordRequest.
                        InterstitialBuilder.preloadLimiter.recordRequest(builder.request.key);
                        builder.setState(1);
                        listenerInvoked = true;
                    }
                }
            }
        }
        if (listenerInvoked) {
            AdEventListener listener = builder.listener;
            if (listener != null) {
                listener.onAdFailed(errorType);
            }
        }
    }

    /**
     * Forwards only when builder.onDismissed accepts this hub, and then posts the builder's
     * onFailure runnable to the main thread if one is set.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        final InterstitialBuilder builder = (InterstitialBuilder) payload;
        boolean dismissed = builder.onDismissed(this);
        if (!dismissed) {
            return;
        }
        AdEventListener listener = builder.listener;
        if (listener != null) {
            listener.onVisibilityChanged(isVisible);
        }
        final Runnable onFailure = builder.onFailure;
        if (onFailure != null) {
            UiUtils.postToMain(onFailure);
        }
    }

    /**
     * Uses the same wrappedListener and showing checks as onAdShown before calling the listener's
     * onDismiss.
     */
    @Override
    public void onDismiss() {
        final InterstitialBuilder builder = (InterstitialBuilder) payload;
        boolean listenerInvoked = false;
        synchronized (builder) {
            if (this == builder.wrappedListener) {
                String stateName = AdEnumHelper.toStateName(builder.state);
                boolean cond = builder.isShowing();
                 if (!cond) {
                    Logger.error("Unexpected state in onInterstitialClick: " +
                            stateName);
                }
                if (cond) {
                    listenerInvoked = true;
                }
            }
        }
        if (listenerInvoked) {
            AdEventListener listener = ((InterstitialBuilder) payload).listener;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Type 5 passes the wrapper to NativeAdWrapper.handleDismissed; every other type tells the
     * banner's settings that the banner was shown.
     */
    @Override
    public void onDismissed() {
        switch (this.type) {
            case 5: {
                NativeAdWrapper.handleDismissed((NativeAdWrapper) payload);
                break;
            }

            default: {
                ((BannerAdHolder) payload).settings.onShow();
                break;
            }
        }
    }

    /**
     * Saves right after storing, so each edit is persisted immediately.
     */
    @Override
    public void setText(String text) {
        ((CvMain) payload).settings.commandInputSettings.ending = text;
        ((CvMain) payload).settings.save();
    }

    @Override
    public String getText() {
        return ((CvMain) payload).settings.commandInputSettings.ending;
    }

    /**
     * Maps a command name to an op; unknown names stay at -1 and match no case, so they are
     * ignored. A null command throws NullPointerException from the string switch. Cases 2 and 3
     * pass this hub, not the payload, to ActivityAction.
     */
    public void applyCommand(String command, String value) {
        int op = -1;
        switch (command) {
            case "set_byte_delay_ms":
                op = 0;
                break;
            case "clear_terminal":
                op = 1;
                break;
            case "disconnect":
                op = 2;
                break;
            case "connect":
                op = 3;
                break;
            case "set_baud_rate":
                op = 4;
                break;
        }
        switch (op) {
            case 0: {
                // The value is read as milliseconds and stored as microseconds, so "2.5" becomes
                // 2500; text that does not parse leaves the old value.
                try {
                    ((ConnectionManager) payload).settings.serialSettings.byteDelayMicros = (long) (Double.parseDouble(value) * 1000.0);
                } catch (Exception e) {
                    // unparsable value: keep the previous delay
                }
                break;
            }

            case 1: {
                // Clearing is deferred as a registered task instead of running here.
                final DeferredAction action = new DeferredAction((ConnectionManager) payload, 0);
                AppContext.registerTask(action);
                break;
            }

            case 2: {
                final ActivityAction action = new ActivityAction(this, 1);
                AppContext.registerTask(action);
                break;
            }

            case 3: {
                final ActivityAction action = new ActivityAction(this, 0);
                AppContext.registerTask(action);
                break;
            }

            case 4: {
                // Takes an integer such as "115200"; decimal or non-numeric text leaves the
                // previous rate.
                try {
                    ((ConnectionManager) payload).settings.serialSettings.baudRate = Integer.parseInt(value);
                } catch (Exception e) {
                    // unparsable value: keep the previous baud rate
                }
                break;
            }
        }
    }

    /**
     * Type 12 serialises its Vector payload as a "rows" field; other types use Object's default
     * text.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 12: {
                final JsonBuilder builder = new JsonBuilder(1);
                builder.appendField("rows", (Vector) payload);
                return builder.formatJson();
            }
            default: {
                return super.toString();
            }
        }
    }
}
