package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.AppContext;

/** the app's settings: theme and language here, the rest in the subclass named by settingsClass */
public abstract class AppSettings
{
	public static Class<? extends AppSettings> settingsClass;

	// "themeModeDefault", "themeModeLight" or "themeModeDark"
	public String theme;
	// the style names of the light and the dark theme
	public String lightTheme;
	public String darkTheme;
	// "appLanguageCodeDefault" or a language code
	public String language;

	public abstract void load(SharedPreferences prefs);

	public abstract void save(SharedPreferences.Editor ed);

	//------------------------------------
	static SharedPreferences prefs()
	{
		// One private preferences file, "settings", holds every setting.
		return AppContext.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
	//------------------------------------
	/** reads every setting */
	public final void loadAll()
	{
		SharedPreferences prefs = prefs();
		// These defaults apply only when a key was never stored.
		theme = prefs.getString("themeMode", "themeModeDefault");
		lightTheme = prefs.getString("lightTheme", "SeaSaltEmerald");
		darkTheme = prefs.getString("darkTheme", "CharcoalEmerald");
		language = prefs.getString("appLanguage", "appLanguageCodeDefault");
		// The subclass reads its own settings after the shared ones.
		load(prefs);
	}
	//------------------------------------
	/** writes every setting */
	public final void apply()
	{
		SharedPreferences.Editor ed = prefs().edit();
		ed.putString("themeMode", theme);
		ed.putString("lightTheme", lightTheme);
		ed.putString("darkTheme", darkTheme);
		ed.putString("appLanguage", language);
		// The subclass writes into the same editor, so one apply covers every key.
		save(ed);
		// apply updates memory at once and writes the file in the background.
		ed.apply();
	}
	//------------------------------------
	public final void save()
	{
		apply();
	}
}
