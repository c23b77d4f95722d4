package mediation;

import com.google.protobuf.ByteString;

import java.util.ArrayList;

/** what happened to one mediated ad: its state and the events of its networks */
public final class AdEntry {
    public final String id;
    // 1 loading, 2 loaded
    public int state = 1;
    /**
     * Event codes in arrival order, from all providers, with no limit on the count.
     */
    public final ArrayList<Integer> events = new ArrayList<Integer>();
    public ByteString lastProvider;

    public AdEntry(String id) {
        this.id = id;
    }

    /** records an event of the network: 1 clicked, 5 no fill, 6 loaded */
    public void update(ByteString provider, int event) {
        // Only the most recent provider is kept.
        lastProvider = provider;
        events.add(event);
    }
}
