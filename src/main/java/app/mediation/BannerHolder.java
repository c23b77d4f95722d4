package app.mediation;

/** a network's banner, its network and the mediator it belongs to */
public final class BannerHolder {
    /**
     * All three are held as Object, so readers must cast to whatever type was stored.
     */
    public final Object banner;
    public final Object network;
    public final Object mediator;

    public BannerHolder(Object banner, Object network, Object mediator) {
        this.banner = banner;
        this.network = network;
        this.mediator = mediator;
    }
}
