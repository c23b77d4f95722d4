/*
 * Cached market-link lookup: the activity name found, stamped with elapsedRealtime.
 */
package app.imageloader;

public final class MarketLookupResult {
    public String activityName;
    public long timestamp;
}
