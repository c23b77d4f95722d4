/*
 * Completion step of an ImageLoader fetch for one URL. It decodes the response bytes. Then, under
 * the loader's lock, it updates the memory cache, fills or hides each waiting ImageView still
 * bound to the URL, notifies pending callbacks and clears the pending lists. A failure caches the
 * loader's placeholder, so later requests hide the view without fetching again. A success caches
 * the bitmap only when it is small enough.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.view.View;

import ads.internal.AdCallbackHub;
import app.ads2.DisplayUtils;

import java.io.ByteArrayInputStream;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class ImageLoadCallback implements ResultCallback {
    /**
     * Always true here, so failed loads hide their views.
     */
    public final boolean hideOnFailure;
    public final ImageLoader loader;
    public final String url;

    public ImageLoadCallback(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
        this.hideOnFailure = true;
    }

    @Override
    public final void onResult(Object obj) {
        ImageResponse response = (ImageResponse) obj;
        Bitmap bmp;
        if (response != null && response.bytes != null) {
            try {
                // A missing response, missing bytes, a decode exception and OutOfMemoryError all
                // give a null bitmap, handled as failure; the OOM case also requests garbage
                // collection.
                bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(response.bytes));
            } catch (OutOfMemoryError e) {
                System.gc();
                bmp = null;
            } catch (Exception e) {
                bmp = null;
            }
        } else {
            bmp = null;
        }
        ImageLoader loader = this.loader;
        String url = this.url;
        boolean hideOnFailure = this.hideOnFailure;
        // This is the same lock as ImageLoader's synchronized methods, so no request can join the
        // pending lists while they are drained.
        synchronized (loader) {
            if (bmp == null) {
                // The placeholder bitmap marks a URL that failed to load
                AdCallbackHub cache = loader.memoryCache;
                Bitmap placeholder = loader.placeholder;
                AbstractMap entries = (LinkedHashMap) cache.payload;
                if (placeholder == null) {
                    entries.put(url, null);
                } else {
                    entries.put(url, new SoftReference<>(placeholder));
                }
                List views = (List) loader.pendingViews.get(url);
                if (views != null) {
                    for (ImageView view : (List<ImageView>) views) {
                        // A view rebound to another URL since its request is skipped and never
                        // shows a stale image.
                        if (view != null && url.equals(loader.viewUrls.get(view))) {
                            if (hideOnFailure) {
                                view.setVisibility(View.GONE);
                            }
                            loader.viewUrls.remove(view);
                        }
                    }
                }
                List callbacks = (List) loader.pendingCallbacks.get(url);
                if (callbacks != null) {
                    for (ResultCallback callback : (List<ResultCallback>) callbacks) {
                        // Callbacks are isolated: one that throws only prints its trace, and the
                        // rest still run.
                        try {
                            callback.onResult(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                loader.pendingViews.remove(url);
            } else {
                if (loader.cacheMaxPixels == 0) {
                    // The pixel cap is computed once; if dpToPx(160) gives 320, it is 320*320 =
                    // 102,400 pixels.
                    loader.cacheMaxPixels = DisplayUtils.dpToPx(160.0f) * DisplayUtils.dpToPx(160.0f);
                }
                // Larger bitmaps are still shown and passed to callbacks, just not cached.
                if (bmp.getWidth() * bmp.getHeight() <= loader.cacheMaxPixels) {
                    ((LinkedHashMap) loader.memoryCache.payload).put(url, new SoftReference<>(bmp));
                }
                List views = (List) loader.pendingViews.get(url);
                if (views != null) {
                    for (ImageView view : (List<ImageView>) views) {
                        if (view != null && url.equals(loader.viewUrls.get(view))) {
                            loader.viewUrls.remove(view);
                            view.setVisibility(View.VISIBLE);
                            view.setImageBitmap(bmp);
                        }
                    }
                }
                List callbacks = (List) loader.pendingCallbacks.get(url);
                if (callbacks != null) {
                    for (ResultCallback callback : (List<ResultCallback>) callbacks) {
                        try {
                            callback.onResult(bmp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                loader.pendingViews.remove(url);
            }
            // Runs after both branches, so the next request for this URL starts fresh pending
            // lists.
            loader.pendingCallbacks.remove(url);
        }
    }
}
