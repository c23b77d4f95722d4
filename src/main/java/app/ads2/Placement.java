package app.ads2;

import model.AdRequest;

/**
 * Pairs a SessionStore with the AdRequest it belongs to.
 */
public final class Placement  {
    public final SessionStore placement;
    public final AdRequest request;

    public Placement(SessionStore placement, AdRequest request) {
        this.placement = placement;
        this.request = request;
    }

}
