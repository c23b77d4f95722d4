/*
 * Hands out one settings object, built by reflection from the class AppSettings names and loaded
 * on first request.
 */
package util;

import prefs.AppSettings;

/** the one settings object, loaded on first use */
public final class SettingsProvider
{
	private static AppSettings settings;

	private SettingsProvider() { }

	/**
	 * Synchronized, so two first calls cannot build and load two objects.
	 */
	public static synchronized AppSettings get()
	{
		if( settings == null )
		{
			try
			{
				settings = AppSettings.settingsClass.newInstance();
			}catch(ReflectiveOperationException e){
				throw new IllegalStateException(e);
			}
			settings.loadAll();
		}
		return settings;
	}
}
