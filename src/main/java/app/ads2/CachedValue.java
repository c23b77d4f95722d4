package app.ads2;

/** a value and when it was taken */
public final class CachedValue {
    public Object value;
    /**
     * timestamp stays 0 until a value is first stored.
     */
    public long timestamp;
}
