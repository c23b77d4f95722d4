package app.config;

import com.google.protobuf.ByteString;

/** a mediation network: its name and the data that identifies it in reports */
public final class NetworkConfig {
    public final String name;
    public final ByteString provider;

    public NetworkConfig(String name, ByteString provider) {
        this.name = name;
        this.provider = provider;
    }

    public String getName() {
        return name;
    }
}
