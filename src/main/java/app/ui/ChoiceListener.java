/*
 * Acts as a text holder for one settings choice: getText reports the current theme or language
 * from the screen's settings, and setText stores a new value, applies the settings, refreshes the
 * screen with initSettings and shows a popup asking for a restart.
 */
package app.ui;

import com.callelin.serialterminal.R;

import app.text.TextHolder;

import app.ads2.Logger;

import popup.BasePopup;

/** applies the theme (mode 0) or the language chosen in the settings */
public final class ChoiceListener
implements TextHolder
{
	/**
	 * 0 selects the theme; every other value selects the language.
	 */
	public final int mode;
	public final PreferenceScreen screen;
	
	public ChoiceListener(PreferenceScreen screen, int mode)
	{
		this.mode = mode;
		this.screen = screen;
	}

	//--------------------------------
	@Override public final void setText(String text)
	{
		switch(mode)
		{
		case 0:
			if(text == null)return;
			screen.settings.theme = text;
			screen.settings.apply();
			// The theme applied depends on whether the chosen theme counts as light: if so the
			// settings' lightTheme is used, otherwise darkTheme.
			Logger.applyTheme(AppContext.getActivity(), Logger.isLightTheme(AppContext.getActivity(), screen.settings.theme) ? screen.settings.lightTheme : screen.settings.darkTheme);
			screen.initSettings();
			screen.showRestartMessage();
			break;
			
		default:
			screen.settings.language = text;
			screen.settings.apply();
			AppContext.setAppLanguage(screen.settings.language);
			screen.initSettings();
			// Show restart message:
			String message2 = ""
				+ AppContext.getString(R.string.language_changed) + " "
				+ AppContext.getString(R.string.please_restart_to_take_effect);
			BasePopup popup = new InfoMessage(message2, 1);
			popup.bindOutsideClick();
			popup.show();
			break;
		}
	}
	//--------------------------------
	@Override public final String getText()
	{
		switch(mode)
		{
		case 0:
			return screen.settings.theme;
		default:
			return screen.settings.language;
		}
	}

}
