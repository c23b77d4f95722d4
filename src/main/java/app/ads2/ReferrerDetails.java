package app.ads2;

/** the install referrer the store reported, with its click and install times in seconds */
public final class ReferrerDetails {
    public final String referrer;
    public final int clickTimestamp;
    public final int installBeginTimestamp;

    public ReferrerDetails(String referrer, int clickTimestamp, int installBeginTimestamp) {
        this.referrer = referrer;
        this.clickTimestamp = clickTimestamp;
        this.installBeginTimestamp = installBeginTimestamp;
    }
}
