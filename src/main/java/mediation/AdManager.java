/*
 * Process-wide singleton that keeps, by request id, the entry of each mediated ad under way, its
 * last result and the network that produced it. Every method is synchronized on the one instance,
 * so the three maps change together. resolveKey creates the id and its entry; the click and load
 * callbacks then change that entry, and they do nothing once it has been removed.
 */
package mediation;

import com.google.protobuf.ByteString;

import java.util.HashMap;

import app.ads.AdKey;

/** keeps the entries of the mediated ads under way, and their results */
public final class AdManager {
    private static final AdManager instance = new AdManager();

    private final HashMap<String, AdEntry> entries = new HashMap<String, AdEntry>();
    private final HashMap<String, AdResult> results = new HashMap<String, AdResult>();
    private final HashMap<String, ByteString> providers = new HashMap<String, ByteString>();
    private int next;

    public static AdManager getInstance() {
        return instance;
    }

    public synchronized AdEntry find(String id) {
        return entries.get(id);
    }

    public synchronized void store(AdEntry entry) {
        entries.put(entry.id, entry);
    }

    public synchronized void remove(String id) {
        entries.remove(id);
    }

    public synchronized void updateResult(String id, ByteString provider, AdResult result) {
        results.put(id, result);
        providers.put(id, provider);
    }

    /** a new id for a request of the ad unit and format, with its entry */
    public synchronized String resolveKey(AdKey key, int format) {
        // Ids are unique within a process because of the running counter: a key with adId "a",
        // format 2, on the third call gives "a-2-3", and a null key uses "default".
        String id = (key != null ? key.adId : "default") + "-" + format + "-" + (++next);
        entries.put(id, new AdEntry(id));
        return id;
    }

    public synchronized void onClick(String id) {
        AdEntry entry = entries.get(id);
        if (entry != null) {
            entry.events.add(1);
        }
    }

    public synchronized void onLoaded(String id) {
        AdEntry entry = entries.get(id);
        if (entry != null) {
            entry.state = 2;
        }
    }

    public synchronized void setProvider(String id, ByteString provider) {
        providers.put(id, provider);
    }
}
