/*
 * Plain mutable holder for command-input settings, edited field by field through
 * CommandInputBinding.
 */
package app.terminal;

public final class CommandInputSettings {

	public String ending;
    public float fontSize;
    public String dataMode;
}
