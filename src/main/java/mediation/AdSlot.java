package mediation;

/** one network's ad in a mediated group */
public final class AdSlot {
    public AdStatus status = AdStatus.LOADING;
    public final Runnable onDiscard;

    public AdSlot(Runnable onDiscard) {
        this.onDiscard = onDiscard;
    }

    /** drops the ad; it will not be shown */
    public void discard() {
        // Status changes before the callback, so the callback already sees FAILED. A null callback
        // is skipped.
        status = AdStatus.FAILED;
        if (onDiscard != null) {
            onDiscard.run();
        }
    }
}
