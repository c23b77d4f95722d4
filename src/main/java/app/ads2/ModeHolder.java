/*
 * Stores an int kind on top of FlagHolder, passing false to the superclass from the first two
 * constructors and true from the third.
 */
package app.ads2;

public final class ModeHolder extends FlagHolder {
    public int kind;

    public ModeHolder(int kind) {
        super(false);
        this.kind = kind;
    }

    // Any mode other than 1 or 2 becomes 0.
    public ModeHolder(int loadMode, int webViewMode) {
        this(loadMode == 1 ? 1 : loadMode == 2 ? 2 : 0);
    }

    public ModeHolder(int kind, Object obj) {
        super(true);
        this.kind = kind;
    }
}
