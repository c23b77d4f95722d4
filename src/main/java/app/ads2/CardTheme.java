package app.ads2;

/** the frame around SDK dialogs: border mode (0 and 1 none, 2 to 4 a frame of growing width) and colour */
public final class CardTheme {
    /**
     * Mode 0: by the rule above, the one shared theme draws no frame.
     */
    private static final CardTheme instance = new CardTheme(0, 0xFF4CAF50);

    public final int mode;
    public final int color;

    private CardTheme(int mode, int color) {
        this.mode = mode;
        this.color = color;
    }

    public static CardTheme get() {
        return instance;
    }
}
