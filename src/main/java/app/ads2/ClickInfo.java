package app.ads2;

/** a click on an offered app: whether it is tracked, the app, the click data and tracking address */
public final class ClickInfo {
    public final boolean enabled;
    public final String name;
    public final String clickData;
    public final String trackingUrl;
    public final int priority;

    /**
     * All fields are final, so a click's details can be handed between views and tasks unchanged.
     */
    public ClickInfo(boolean enabled, String name, String clickData, String trackingUrl, int priority) {
        this.enabled = enabled;
        this.name = name;
        this.clickData = clickData;
        this.trackingUrl = trackingUrl;
        this.priority = priority;
    }
}
