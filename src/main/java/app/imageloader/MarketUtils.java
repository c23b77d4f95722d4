/*
 * Resolves which activity handles a market details link and caches the answer, with its lookup
 * time, in cachedMarketUrl. getPackageManager returns the package manager of the context from
 * Logger.
 */
package app.imageloader;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;

import app.ads2.AndroidIdSupplier;
import app.ads2.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public abstract class MarketUtils {
    public static List marketActivities;
    public static AndroidIdSupplier marketLookup;
    public static long lastLookupTime;
    public static final AtomicReference cachedMarketUrl = new AtomicReference();

    // Finds the Play Store activity that handles market:// links; cached for maxAgeMillis
    public static String getPlayStoreActivity(long maxAgeMillis) {
        AtomicReference atomicReference = cachedMarketUrl;
        MarketLookupResult obj = (MarketLookupResult) atomicReference.get();
        // A cached answer is reused only when maxAgeMillis is positive and the answer is younger
        // than that. At elapsedRealtime 150000 with maxAge 60000, a stamp of 100000 passes because
        // it exceeds 90000. Zero or a negative age forces a new query.
        if (obj != null && maxAgeMillis > 0 && obj.timestamp > SystemClock.elapsedRealtime() - maxAgeMillis) {
            return obj.activityName;
        }
        MarketLookupResult result = new MarketLookupResult();
        result.timestamp = SystemClock.elapsedRealtime();
        Uri uri = Uri.parse("market://details?id=com.google.android.gm");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        // Only activities taking the default category count.
        Iterator<ResolveInfo> iterator = Logger.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
        String name;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // name is reset on each pass, so the loop ends with null when no resolved activity
            // comes from com.android.vending.
            name = null;
            if (!hasNext) {
                break;
            }
            ResolveInfo info = iterator.next();
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null) {
                name = activityInfo.packageName;
            }
            if ("com.android.vending".equals(name)) {
                // On a match, the activity's class name is returned rather than its package.
                name = info.activityInfo.name;
                break;
            }
        }
        result.activityName = name;
        // The result is stored even when null, so a miss is cached for the same period.
        atomicReference.set(result);
        return result.activityName;
    }

    public static PackageManager getPackageManager() {
        return Logger.getContext().getPackageManager();
    }
}
