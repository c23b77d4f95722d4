/*
 * Runs one interstitial slot that is bound to one activity through a numbered state machine.
 * attachActivity starts preload, and show either displays the preloaded ad or runs markShown and
 * shows without preloading. onDismissed returns the slot to idle and may preload again. Two static
 * limiters keyed by the request key hold preloads and shows back. A main-looper Handler runs
 * delayed preloads, and every setState cancels a pending one. attachActivity, show and onDismissed
 * are synchronized, but preload and markShown are not.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.ads.AdEventListener;
import app.ads.AdKey;
import app.imageloader.AppBrainPrefs;
import app.imageloader.UiUtils;
import ads.internal.AdCallbackHub;
import loader.AdLoader;
import loader.AdUrlBuilder;
import loader.LoadRunnable;
import loader.PreloadPolicy;
import m.Kind;
import m.AdLocation;

public final class InterstitialBuilder {
  /**
   * Posted to the main thread whenever show returns false.
   */
  public final Runnable onFailure;
  // 1 idle, 2 preloading, 3 preloaded, 4 preload scheduled,
  // 5 showing preloaded, 6 showing unpreloaded, 7 showing with a preload pending
  public int state = 1;
  public Activity activity;
  /**
   * Starts as baseRequest; markShown may replace it with a copy whose tag has a reason appended,
   * and both preload and unpreloaded show reset it to baseRequest.
   */
  public AdNetworkHelper request;
  public final AdNetworkHelper baseRequest;
  public final AdEventListener listener;
  public final AdLocation adController;
  public AdCallbackHub wrappedListener;
  public final boolean preload;
  /**
   * Set when a preload actually starts and zeroed by show before an unpreloaded show; passed to
   * recordOffer.
   */
  public long lastPreloadTime;
  /**
   * Set by every preload call; onDismissed uses it to force a new preload after an unpreloaded
   * show.
   */
  public boolean preloadStarted;
  public AdLoader preloadedAd;
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Posted with a delay by preload in state 4 and removed by every setState.
   */
  public final InterstitialTask preloadRunnable = new InterstitialTask(this, 0);
  /**
   * Static, so both limiters apply across every builder that shares a request key.
   */
  public static final AdCallbackHub shownLimiter = new AdCallbackHub(4);
  public static final AdCallbackHub preloadLimiter = new AdCallbackHub(4);

  /**
   * Because every transition removes the delayed runnable, a scheduled preload can only fire while
   * the builder is still in state 4.
   */
  public final void setState(int state) {
    this.handler.removeCallbacks(this.preloadRunnable);
    this.state = state;
  }

  public InterstitialBuilder(AdNetworkHelper baseRequest, AdLocation location, AdEventListener listener, Runnable onFailure, boolean preload) {
      this.baseRequest = baseRequest;
      this.request = baseRequest;
      this.adController = location;
      this.onFailure = onFailure;
      this.listener = listener;
      this.preload = preload;
  }

    public final boolean isShowing() {
        return this.state == 5 || this.state == 6 || this.state == 7;
    }


    /**
     * States 2, 3, 4 and 7 ignore the call, and a showing state defers to 7. Otherwise the wait is
     * the larger remaining delay of the two limiters: with 3000 and 5000 ms it logs "5.0 sec",
     * enters 4 and posts preloadRunnable. With no wait, it either loads on the internal queue in
     * state 2 or, when preloading is off or not allowed, lets markShown decide at once between
     * states 3 and 1.
     */
    public final void preload() {
        this.preloadStarted = true;
        int currentState = this.state;
        if (currentState == 2 || currentState == 3 || currentState == 4 || currentState == 7) {
            Log.println(Log.WARN, "AppBrain", "Interstitial already preloaded, ignoring preload");
            return;
        }
        if (currentState == 5 || currentState == 6) {
            Log.println(Log.INFO, "AppBrain", "Interstitial is showing, preload is scheduled for when interstitial is closed.");
            this.setState(7);
            return;
        }
        long delay = Math.max(shownLimiter.getRemainingDelay(this.request.key), preloadLimiter.getRemainingDelay(this.request.key));
        if (delay > 0L) {
            Log.println(Log.INFO, "AppBrain", "Scheduling preload in " + delay / 1000.0 + " sec.");
            this.setState(4);
            this.handler.postDelayed(this.preloadRunnable, delay);
            return;
        } else {
            this.lastPreloadTime = System.currentTimeMillis();
            // The key is taken from the current request before that request is reset to
            // baseRequest.
            AdKey key = AdNetworkHelper.normalizeKey(this.request.key);
            this.request = this.baseRequest;
            if (this.preload && PreloadPolicy.instance.isPreloadable(key)) {
                this.setState(2);
                // reset replaces wrappedListener and cancels any earlier loader before the new
                // loader captures the listener.
                this.reset();
                Activity currentActivity = this.activity;
                AdCallbackHub callbacks = this.wrappedListener;
                String url = AdUrlBuilder.getInstance().buildUrl(key, 1);
                AdLoader loader = this.preloadedAd = new AdLoader(currentActivity, key, url, callbacks);
                AppBrainPrefs.instance.runOnInternalQueue(new LoadRunnable(loader, 0));
            } else {
                this.markShown(null);
            }

        }
    }

  /**
   * The new activity is stored whatever Logger.check does with a mismatch.
   */
  public final synchronized void attachActivity(Context context) {
      Activity contextActivity = UiUtils.getActivity(context);
      Activity previous = this.activity;
      Logger.check("InterstitialBuilder used with multiple activities", previous == null || previous == contextActivity);
      this.activity = contextActivity;
      this.preload();
  }

  /**
   * Returns false and posts onFailure while preloading (2 or 4), while showing, or while a limiter
   * delay remains. Otherwise it displays the ad through ShowRunnable on the main thread.
   */
  public final synchronized boolean show(Context context, AdLocation location, double factor, Kind format) {
    Activity contextActivity = UiUtils.getActivity(context);
    Activity previous = this.activity;
    Logger.check("InterstitialBuilder used with multiple activities", previous == null || previous == contextActivity);
    this.activity = contextActivity;
    int currentState = this.state;
    boolean shown;
    check: {
      if (currentState == 2 || currentState == 4) {
        Log.println(Log.INFO, "AppBrain", "Interstitial is still preloading.");
        shown = false;
        break check;
      }

      if (this.isShowing()) {
        Log.println(Log.INFO, "AppBrain", "Interstitial is already showing.");
        shown = false;
        break check;
      }

      long delay = Math.max(shownLimiter.getRemainingDelay(this.request.key), preloadLimiter.getRemainingDelay(this.request.key));

      if (delay > 0L) {
         String info = "Interstitial will be ready again in " + delay / 1000.0 + " sec.";
         Log.println(Log.INFO, "AppBrain", info);
         shown = false;
         break check;
      }

      // Captured before markShown, which moves the state to 3 on success, so an unpreloaded show
      // still ends in state 6.
      boolean preloaded = this.state == 3;
      if (!preloaded) {
        Log.println(Log.INFO, "AppBrain", "Interstitial is not yet preloaded. Preloading now.");
        this.request = this.baseRequest;
        this.lastPreloadTime = 0L;
        if (!this.markShown("not_preloaded")) {
          shown = false;
          break check;
        }
      }

      Logger.check("Wrapped listener should always be initialized", this.wrappedListener != null);
      // On the unpreloaded path markShown's reset has set preloadedAd to null, so recordOffer with
      // lastPreloadTime 0 decides the outcome.
      shown = this.preloadedAd != null || Defaults.DEFAULT_CONFIG.recordOffer(location, this.lastPreloadTime);

      if (shown) {
        this.setState(preloaded ? 5 : 6);
        Activity currentActivity = this.activity;
        boolean hasLocation = location != null;
        AdNetworkHelper currentRequest = this.request;
        AdCallbackHub callbacks = this.wrappedListener;
        AdLoader loader = this.preloadedAd;
        // The runnable receives the current field values, so later changes to the builder do not
        // affect this show.
        UiUtils.postToMain(new ShowRunnable(currentActivity, hasLocation, currentRequest, callbacks, loader, factor, format));
      }
    }

    if (shown) {
      return true;
    }
    Runnable failure = this.onFailure;
    if (failure != null) {
      UiUtils.postToMain(failure);
    }
    return false;
  }

  /**
   * Installs a fresh callback hub and cancels and drops any pending loader, so callbacks from the
   * old loader no longer match wrappedListener.
   */
  public final void reset() {
    this.wrappedListener = new AdCallbackHub(6, this);
    AdLoader loader = this.preloadedAd;
    if (loader != null) {
      loader.cancel();
      this.preloadedAd = null;
    }

  }

  /**
   * Asks AdController.shouldShowOffer with "last_intload_time". On refusal it goes idle, resets,
   * records the key in shownLimiter, posts InterstitialTask 2 when a listener exists, and returns
   * false. On approval it enters state 3, resets, appends the reason to the tag, clears the key
   * from shownLimiter, and posts InterstitialTask 1.
   */
  public final boolean markShown(String reason) {
    AdController config = Defaults.DEFAULT_CONFIG;
    boolean allowed = AdController.shouldShowOffer("last_intload_time", this.adController);

    AdEventListener eventListener = this.listener;
    AdCallbackHub limiter = shownLimiter;

      if (!allowed) {
          this.setState(1);
          this.reset();
          limiter.recordRequest(this.request.key);
          if (eventListener != null) {
              UiUtils.postToMain(new InterstitialTask(this, 2));
          }

          return false;
      }

      this.setState(3);
      this.reset();
      if (!TextUtils.isEmpty(reason)) {
          String currentTag = this.request.tag;
          // The contains check stops repeated calls from adding the same reason again, e.g.
          // "a&not_preloaded" stays as it is.
          if (currentTag == null || !currentTag.contains(reason)) {
              AdNetworkHelper current = this.request;
              String newTag;
              if (!TextUtils.isEmpty(current.tag)) {
                  newTag = this.request.tag + "&" + reason;
              } else {
                  // With no existing tag the reason becomes the whole tag, e.g. "not_preloaded".
                  newTag = reason;
              }

              this.request = new AdNetworkHelper(current, newTag);
          }
      }

      // Uses the key of the possibly retagged request.
      limiter.forget(this.request.key);
      if (eventListener != null) {
          UiUtils.postToMain(new InterstitialTask(this, 1));
      }

      return true;
  }

  /**
   * Ignores hubs other than the current wrappedListener, such as those from loaders dropped by
   * reset. From state 7 it always preloads again, from state 6 only when preload was ever
   * requested, and from state 5 it stays idle.
   */
  public final synchronized boolean onDismissed(AdEventListener dismissedListener) {
    if (dismissedListener != this.wrappedListener) {
       return false;
    } else if (!this.isShowing()) {
      Logger.error("Unexpected state in onInterstitialDismissed: ".concat(AdEnumHelper.toStateName(this.state)));
      return false;
    } else {
        int previousState = this.state;
        // Going idle first keeps the following preload from seeing a showing state and deferring
        // again.
        this.setState(1);
        if (previousState != 7) {
            if (previousState != 6 || !this.preloadStarted) {
                return true;
            }
            Log.println(Log.WARN, "AppBrain", "Preloaded InterstitialBuilder is being reused unpreloaded, forcing preload now.");
        }
        this.preload();
        return true;
    }
  }
}
