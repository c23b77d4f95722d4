package app.ui;

import com.callelin.serialterminal.R;

import popup.BasePopup;

import prefs.AppSettings;

/** a screen that holds settings values */
public abstract class PreferenceScreen extends AppContext
{

	public PreferenceScreen()
	{
		// Runs during construction, before subclass fields are initialised, so initSettings must
		// not rely on them.
		initSettings();
	}
	//------------------------------------
	public abstract void initSettings();
	//------------------------------------
	/** show message to restart the app to take effect */
	public static void showRestartMessage()
	{
		String message = ""
		+ getString(R.string.theme_changed) + " "
		+ getString(R.string.please_restart_to_take_effect);
		BasePopup popup = new InfoMessage(message, 0);
		popup.bindOutsideClick();
		popup.show();
	}
	//------------------------------------
	@Override public boolean onExit()
	{
		// apply changes:
		settings.apply();
		// Settings are applied before the base exit handling, so they persist whatever that
		// returns.
		return super.onExit();
	}
	//------------------------------------
	// holds the settings data
	public AppSettings settings;

}
