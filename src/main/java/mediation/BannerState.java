/*
 * Holds one mediated banner's id, callback, AdGroup and filled flag; states can be recorded in a
 * class-wide map keyed by id.
 */
package mediation;

/** a mediated ad's progress, told to its callback */
public final class BannerState {
    public interface Callback {
        void onAdShown();

        void onAdReady();

        void onAdFinished(boolean done);
    }

    // the last states, by id
    private static final java.util.HashMap<String, BannerState> saved = new java.util.HashMap<String, BannerState>();

    public final String id;
    public final AdGroup group = new AdGroup();
    public final Callback callback;
    public boolean filled = true;

    public BannerState(String id, Callback callback) {
        this.id = id;
        this.callback = callback;
    }

    public void clear() {
        group.slots.clear();
        group.selected = null;
    }

    /**
     * Synchronized on the class so concurrent saves do not corrupt the shared map; a later save
     * under the same id replaces the earlier state.
     */
    public static synchronized void save(BannerState state) {
        saved.put(state.id, state);
    }
}
