/*
 * Main-thread image loader with a soft-reference memory cache keyed by URL, the LinkedHashMap in
 * memoryCache.payload. A request records which URL each ImageView wants and answers from the cache
 * when it can. Otherwise it joins per-URL pending lists. Only the first request for a URL starts a
 * BitmapFetcher fetch, whose ImageLoadCallback serves all waiters.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.view.View;

import app.ads2.ImageCallback;
import ads.internal.AdCallbackHub;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class ImageLoader {
    public static ImageLoader instance;
    public final BitmapFetcher fetcher;
    public int cacheMaxPixels;
    public final HashMap pendingCallbacks;
    public final HashMap pendingViews;
    /**
     * 1x1 bitmap cached for URLs that failed, so repeat requests hide the view instead of fetching
     * again.
     */
    public final Bitmap placeholder;
    public final AdCallbackHub memoryCache;
    /**
     * Latest URL per view, held weakly so a discarded view is not kept alive; results apply only
     * to views whose entry still matches.
     */
    public final WeakHashMap viewUrls;

    public ImageLoader() {
        this.pendingViews = new HashMap();
        this.pendingCallbacks = new HashMap();
        this.viewUrls = new WeakHashMap();
        this.placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        this.memoryCache = new AdCallbackHub(9);
        this.fetcher = new BitmapFetcher();
    }

    public final synchronized void loadImage(ImageView view, String url) {
        loadImageWithCallback(view, url, null);
    }

    public static synchronized ImageLoader getInstance() {
        ImageLoader imageLoader;
        synchronized (ImageLoader.class) {
            ImageLoader local = instance;
            if (local == null) {
                local = new ImageLoader();
                instance = local;
            }
            imageLoader = instance;
        }
        return imageLoader;
    }

    public final synchronized void loadImageWithCallback(ImageView view, String url, ImageCallback callback) {
        if (!UiUtils.isMainThread()) {
            throw new IllegalStateException("Call imagedownloader on the UI thread only.");
        }
        this.viewUrls.put(view, url);
        // An empty or null URL answers the callback with null at once and leaves the view as it
        // is.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        SoftReference ref = (SoftReference) ((LinkedHashMap) this.memoryCache.payload).get(url);
        Object cachedBitmap = null;
        if (ref != null) {
            cachedBitmap = ref.get();
            // The collector cleared the soft reference, so the stale entry is dropped and the URL
            // is fetched again.
            if (cachedBitmap == null) {
                ((LinkedHashMap) this.memoryCache.payload).remove(url);
            }
        }

        if (cachedBitmap != null) {
            Bitmap cachedBmp = (Bitmap) cachedBitmap;
            // The placeholder bitmap marks a URL that failed to load
            if (cachedBmp != this.placeholder) {
                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(cachedBmp);
                if (callback != null) {
                    callback.onResult(cachedBmp);
                }
            } else {
                view.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onResult(null);
                }
            }
            // A cache answer completes the request, so the view no longer waits for a result.
            this.viewUrls.remove(view);
            return;
        }

        if (callback != null) {
            List callbackList = (List) this.pendingCallbacks.get(url);
            if (callbackList == null) {
                callbackList = new ArrayList();
                this.pendingCallbacks.put(url, callbackList);
            }
            callbackList.add(callback);
        }
        List views = (List) this.pendingViews.get(url);
        // A fetch for this URL is already running; the view just waits for its result.
        if (views != null) {
            views.add(view);
        } else {
            List viewList = new ArrayList();
            viewList.add(view);
            this.pendingViews.put(url, viewList);
            this.fetcher.fetch(url, new ImageLoadCallback(this, url));
        }
    }
}
