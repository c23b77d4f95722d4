package app.imageloader;

import java.util.ArrayList;

public final class CacheEntry {
    public final Object data;
    public int position;

    /**
     * Without bytes the data is an empty list and position stays 0.
     */
    public CacheEntry() {
        this.data = new ArrayList();
    }

    public CacheEntry(int position, byte[] bytes) {
        this.position = position;
        this.data = bytes;
    }
}
