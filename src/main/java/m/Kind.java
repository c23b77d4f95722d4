package m;

/**
 * Where an offer-wall request comes from; the number is what a Summary carries at field 6.
 */
public enum Kind {
    DIRECT(0),
    SKIPPED_INTERSTITIAL(1),
    NO_PLAY_STORE(2),
    USER_COMEBACK_INTERSTITIAL_EVENT(3),
    ACTIVITY_STARTED_INTERSTITIAL_EVENT(4),
    BANNER(5);

    public final int number;

    Kind(int number) {
        this.number = number;
    }

    /** The kind with this number, or null for a number this client does not know. */
    public static Kind forNumber(int number) {
        // Linear scan over six kinds. A number outside 0 to 5, such as 6, gives null.
        for (Kind kind : values()) {
            if (kind.number == number) {
                return kind;
            }
        }
        return null;
    }

    /**
     * The same lookup under a second name, also null for unknown numbers.
     */
    public static Kind fromValue(int number) {
        return forNumber(number);
    }
}
