package adapters;

/** which network an adapter is, for logs */
public final class AdapterInfo {
    public final String network;

    public AdapterInfo(String network) {
        this.network = network;
    }

    @Override
    public String toString() {
        // Logs show only the network name.
        return network;
    }
}
