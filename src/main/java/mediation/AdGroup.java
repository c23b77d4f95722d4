package mediation;

import java.util.ArrayList;

/** the networks' ads of one mediated request, and the one chosen */
public final class AdGroup {
    /**
     * Starts empty, with selected null and shown false.
     */
    public final ArrayList<AdSlot> slots = new ArrayList<AdSlot>();
    public AdSlot selected;
    public boolean shown;
}
