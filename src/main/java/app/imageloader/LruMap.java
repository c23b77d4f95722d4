/*
 * LinkedHashMap in insertion order that evicts its oldest entry once a put makes it exceed 100
 * entries.
 */
package app.imageloader;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap {
    public LruMap() {
    }

    public LruMap(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        return size() > 100;
    }
}
