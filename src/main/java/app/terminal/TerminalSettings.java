package app.terminal;

/** terminal display settings */
public final class TerminalSettings {
	public float fontSize;
	public boolean localEcho;
	public boolean rxTxCounter;
	public int historyBufferSize;
	// "data_mode_text" or "data_mode_hex"
	public String dataMode;
	// packet delimiters as escape text
	public String rxPmPrefix;
	/**
	 * The other three delimiters use the same escape-text form as rxPmPrefix.
	 */
	public String rxPmSuffix;
	public String txPmPrefix;
	public String txPmSuffix;
}
