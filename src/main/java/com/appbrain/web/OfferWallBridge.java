/*
 * Exposes an offer wall's native side to JavaScript in a WebView and assembles the impression
 * report for it. The page calls getShowableOffers first. That call waits up to 2300 ms for
 * preloaded offers, records them in responseBuilder and moves state from PRELOAD to IMPRESSION.
 * finishImpression later moves state to FINISHED and sends the built AdProto at most once.
 * setNoTracking switches to TRACKING_DISABLED, which stops getShowableOffers from returning offers
 * and stops finishImpression from sending. Several bridge methods work by posting task objects to
 * the main thread, and static accessors expose the bridge's fields to other code.
 */
package com.appbrain.web;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.appbrain.KeepClass;

import app.ads.AdKey;

import app.ads2.AdPrefs;
import app.ads2.AdStateListener;
import ads2.AppClickTask;
import app.ads2.DispatchTask;
import app.ads2.DisplayUtils;
import ads2.ImpressionParamsTask;
import app.ads2.Logger;
import app.ads2.PreloadState;
import ads2.ReportTask;
import app.ads2.TaskRunner;

import app.imageloader.AsyncJob;
import app.imageloader.UiUtils;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import m.AdProto;
import proto.AdProtoBuilder;
import proto.SizeTracker;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;

/**
 * This is a bridge between a WebView and the showing of an offer wall.
 */
public class OfferWallBridge implements KeepClass {
    public final boolean trackTiming;
    public final AdStateListener callback;
    public final Activity activity;
    public final AdKey adInfo;
    /**
     * Accumulates the report message. Each mutation calls copyOnWrite and then edits
     * responseBuilder.instance directly, and canSendReport reads its status and presence bits from
     * that same instance.
     */
    public final AdProtoBuilder responseBuilder
            = (AdProtoBuilder) AdProto.DEFAULT_INSTANCE.toBuilder();
    /**
     * Stays 0 until getShowableOffers passes its PRELOAD check; finishImpression turns 0 into a
     * duration of -1.
     */
    public long showTime;

    // One of the states below.
    public volatile int state = PRELOAD;
    /**
     * The volatile state field moves PRELOAD to IMPRESSION to FINISHED, and setNoTracking can set
     * TRACKING_DISABLED at any time.
     */
    private static final int PRELOAD = 1;
    private static final int IMPRESSION = 2;
    private static final int FINISHED = 3;
    private static final int TRACKING_DISABLED = 4;

    public PreloadState offers = null;

    public OfferWallBridge(
            Activity activity, boolean trackTiming, AdStateListener callback,
            AdKey adInfo) {
        this.activity = activity;
        this.callback = callback;
        this.trackTiming = trackTiming;
        this.adInfo = adInfo;
    }

    /**
     * Stores the offers without notifying, so a getShowableOffers waiting on PreloadState.class
     * wakes early only if something notifies that monitor.
     */
    public static PreloadState setOffers(OfferWallBridge bridge, PreloadState offers) {
        bridge.offers = offers;
        return offers;
    }

    public static AdStateListener getCallback(OfferWallBridge bridge) {
        return bridge.callback;
    }

    public static SizeTracker parseImpData(String input) {
        return decodeImpData(input);
    }

    public static AdProtoBuilder getResponseBuilder(OfferWallBridge bridge) {
        return bridge.responseBuilder;
    }

    public static boolean checkCanSendReport(OfferWallBridge bridge) {
        return bridge.canSendReport();
    }

    public static Activity getActivity(OfferWallBridge bridge) {
        return bridge.activity;
    }

    /**
     * Base64-decodes the string, gunzips the bytes and parses a SizeTracker, returning null
     * instead of throwing. A message missing required fields becomes an
     * InvalidProtocolBufferException, an IOException caught by the first handler. Malformed Base64
     * raises IllegalArgumentException.
     */
    private static SizeTracker decodeImpData(String input) {
        try {
            InputStream inputStream
                    = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(input, Base64.DEFAULT)));
            GeneratedMessageLite message =
            (GeneratedMessageLite) SizeTracker.DEFAULT_INSTANCE.getParserForType().parsePartialFrom(
            CodedInputStream.newInstance(inputStream),
            ExtensionRegistryLite.getEmptyRegistry());
            if (!message
            .isInitialized()) {
                Throwable throwable = new UninitializedMessageException(message);
                throw new InvalidProtocolBufferException(throwable.getMessage());
            }
            SizeTracker offerInfos = (SizeTracker) message;
            return offerInfos;
        } catch (IOException e) {
            Logger.log("Error decoding imp data " + e.getMessage());
        } catch (IllegalArgumentException e) {
            // Invalid input for decoding.
            Logger.log("Error decoding imp data " + e.getMessage());
        }
        return null;
    }

    @JavascriptInterface
    public void debugLog(String text) {
    }

    @JavascriptInterface
    public void startDebugLog() {
    }

    // Returns the offers to show as a JSON array, or "false".
    @JavascriptInterface
    public String getShowableOffers() {
        // Only the first call after construction does any work; later calls, and any call after
        // setNoTracking, get "false".
        if (state != PRELOAD) {
            return "false";
        }
        // Recomputes the remaining budget on each pass, so spurious wakeups and interrupts never
        // stretch the total past 2300 ms. For example, with a start at 1000 and a wakeup at 3000,
        // left is 300; from 3300 on the loop exits with offers possibly still null.
        long startTime = SystemClock.elapsedRealtime();
        synchronized (PreloadState.class) {
            while (offers == null) {
                long left = 2300L
                        + startTime - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    break;
                }
                try {
                    PreloadState.class.wait(left);
                } catch (InterruptedException e) {
                    // Ignore
                }
            }
        }
        PreloadState offers = this.offers;
        AdPrefs.incrementCounter("ow_imp");
        String result;
        // With missing or inactive offers, the report lists the single marker "ALL" and the page
        // receives "false".
        if (offers == null || !offers.active) {
            responseBuilder.copyOnWrite();
            AdProto adProto = (AdProto) responseBuilder.instance;
            Internal.ProtobufList adList = adProto.adList;
            // A list shared with the default instance is immutable, so it is replaced by a
            // growable copy; an empty list gets capacity 0*2+10 = 10.
            if (!adList.isModifiable()) {
                adProto.adList = adList.mutableCopyWithCapacity(adList.size() * 2 + 10);
            }
            adProto.adList.add("ALL");
            result = "false";
        } else {
            ArrayList queuedAds = offers.queuedAds;
            responseBuilder.copyOnWrite();
            AdProto adProto = (AdProto) responseBuilder.instance;
            Internal.ProtobufList adList = adProto.adList;
            if (!adList.isModifiable()) {
                adProto.adList = adList.mutableCopyWithCapacity(adList.size() * 2 + 10);
            }
            Collection collection = adProto.adList;
            // Every entry is checked before addAll, so a null list or entry throws without adding
            // any part of the batch.
            if (queuedAds == null) {
                throw null;
            }
            for (Object queuedAd : queuedAds) {
                if (queuedAd == null) {
                    throw null;
                }
            }
            collection.addAll(queuedAds);
            responseBuilder.copyOnWrite();
            AdProto indexProto = (AdProto) responseBuilder.instance;
            indexProto.bitField0 |= 0x20;
            indexProto.offerIndex = offers.index;
            // Only the priorities go to the page, as a JSON array such as ["a.b","c.d"]; queuedAds
            // reach only the report.
            JSONArray jsonArray = new JSONArray();
            for (String packageName : (ArrayList<String>) offers.priorities) {
                jsonArray.put(packageName);
            }
            result = jsonArray.toString();
        }
        // Both branches end the preload phase. Without trackTiming, a TaskRunner with code 0 is
        // queued in the background at once if canSendReport allows it.
        showTime = SystemClock.elapsedRealtime();
        state = IMPRESSION;
        if (!trackTiming) {
            if (canSendReport()) {
                AsyncJob.submit(new TaskRunner(this, 0));
            }
        }
        return result;
    }

    @JavascriptInterface
    public void setVisibleAppIndex(final int index) {
        // JavaScript bridge calls arrive off the main thread, so the work is posted there.
        UiUtils.postToMain(new DispatchTask(this, index, 1));
    }

    @JavascriptInterface
    public void setImpressionParams(final String data) {
        // The time is taken on the calling thread, before the post, and passed along with the raw
        // data.
        final long timeDecoded = SystemClock.elapsedRealtime();
        UiUtils.postToMain(new ImpressionParamsTask(this, data, timeDecoded, 1));
    }

    @JavascriptInterface
    public String getAdIdString() {
        return adInfo == null ? "" : adInfo.adId;
    }

    @JavascriptInterface
    public boolean openInBrowser(String browserIntent) {
        return !DisplayUtils.openUri(activity, Uri.parse(browserIntent));
    }

    @JavascriptInterface
    public int getSdkVersion() {
        return 200;
    }

    @JavascriptInterface
    public void close() {
        UiUtils.postToMain(new TaskRunner(this, 1));
    }

    @JavascriptInterface
    public void showOfferWall() {
        UiUtils.postToMain(new TaskRunner(this, 2));
    }

    @JavascriptInterface
    public void appClicked(String packageName, String offerTypeString, String offerTypeName,
                           String developerName, int appVersion) {
        UiUtils.postToMain(new AppClickTask(this, 
                packageName, offerTypeString, offerTypeName, developerName, appVersion));
    }

    /**
     * Requires tracking to be on, presence bit 2 to be set, and a status that is neither "error"
     * nor "nosend"; a null status passes both string checks.
     */
    private boolean canSendReport() {
        return state != TRACKING_DISABLED && (((AdProto) responseBuilder.instance).bitField0 & 2) == 2
                && !"error".equals(((AdProto) responseBuilder.instance).status)
                && !"nosend".equals(((AdProto) responseBuilder.instance).status);
    }

    public void setNoTracking() {
        state = TRACKING_DISABLED;
    }

    /**
     * Returns at once in PRELOAD, so a wall that never reached getShowableOffers sends nothing.
     * The send check and the move to FINISHED happen under one lock, so two concurrent callers
     * cannot both send.
     */
    public final void finishImpression() {
        if (state == PRELOAD) {
            return;
        }
        synchronized (this) {
            if (!canSendReport()) {
                return;
            }
            if (state == FINISHED) {
                return;
            }
            state = FINISHED;
        }
        // For example, showTime 5000 and now 8200 give a showDuration of 3200 ms.
        if (trackTiming) {
            long duration = -1;
            if (showTime > 0) {
                duration = SystemClock.elapsedRealtime() - showTime;
            }
            responseBuilder.copyOnWrite();
            AdProto adProto = (AdProto) responseBuilder.instance;
            adProto.bitField0 |= 4;
            adProto.showDuration = duration;
        }
        new ReportTask((AdProto)
                responseBuilder.build()).execute();
    }
}
