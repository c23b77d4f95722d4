package ui;

/** the classes of the settings and about screens */
public final class ViewRegistry
{
	/**
	 * Both stay null until their setters run; nothing here gives them a default.
	 */
	public static Class<?> primaryScreen;
	public static Class<?> secondaryScreen;

	private ViewRegistry() { }

	public static void setSettingsCvClass(Class<?> c)
	{
		primaryScreen = c;
	}

	public static void setAboutCvClass(Class<?> c)
	{
		secondaryScreen = c;
	}
}
