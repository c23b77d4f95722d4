package app.imageloader;

import java.util.ArrayList;

public final class CacheEntry {
    public final Object data;
    public int size;

    /**
     * Without bytes the data is an empty list and size stays 0.
     */
    public CacheEntry() {
        this.data = new ArrayList();
    }

    public CacheEntry(int i, byte[] bytes) {
        this.size = i;
        this.data = bytes;
    }
}
