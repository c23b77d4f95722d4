/*
 * Base class that holds a single boolean fixed at construction.
 */
package app.ads2;

public abstract class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean isEnabled) {
        enabled = isEnabled;
    }
}
