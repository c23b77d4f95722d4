package app.ads2;

import app.model.AdBatch;

/**
 * Pairs a SessionStore with the AdBatch it belongs to.
 */
public final class Placement  {
    public final SessionStore placement;
    public final AdBatch request;

    public Placement(SessionStore placement, AdBatch request) {
        this.placement = placement;
        this.request = request;
    }

}
