package app.imageloader;

import java.util.ArrayList;

public final class CacheEntry {
    public final Object payload;
    public int timestamp;

    /**
     * Without bytes the payload is an empty list and timestamp stays 0.
     */
    public CacheEntry() {
        this.payload = new ArrayList();
    }

    public CacheEntry(int i, byte[] bytes) {
        this.timestamp = i;
        this.payload = bytes;
    }
}
