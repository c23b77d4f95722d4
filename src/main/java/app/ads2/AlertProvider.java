package app.ads2;

/** the service that an app alert comes from */
public final class AlertProvider {
    public final String name;

    public AlertProvider(String name) {
        this.name = name;
    }
}
