package app.terminal;

/**
 * Plain values edited through CommandInputBinding.
 */
public final class CommandInputSettings {

	public String label;
    public float fontSize;
    public String dataMode;
}
