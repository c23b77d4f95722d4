package ui;

/** the version label shown on the about screen */
public final class AppInfo
{
	/**
	 * Null until something sets it; the about screen shows whatever it holds then.
	 */
	public static String versionName;

	private AppInfo() { }
}
