/*
 * Settings screen that rebuilds its whole view on each initSettings call. It fills three
 * drop-downs (theme mode, theme and app language) through Logger.setupDropDown, each with a key
 * array and a parallel array of labels, and a ChoiceListener or ActivityTargetFilter handles the
 * selection. After that it adds the app's extra settings layout and wires the serial port,
 * terminal, command input and macro button buttons to their listeners.
 */
package com.callelin.serialterminal.cv;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.serialterminal.R;
import com.callelin.serialterminal.Settings;

import app.serial.ui.SettingsClickListener;

import app.ads2.Logger;
import app.ads2.WebViewHelper;
import app.ads2.ActivityTargetFilter;

import util.SettingsProvider;

import app.ui.ActivityTask;
import app.ui.AppContext;
import app.ui.ChoiceListener;
import app.ui.PreferenceScreen;
import app.ui.MenuClickListener;

public class CvSettings extends PreferenceScreen {
	/**
	 * The same SettingsProvider object as the inherited settings field, held as the app's Settings
	 * type; it is only set once initSettings runs.
	 */
	public Settings appSettings;
	
	public static final int DEFAULT_INDEX = 0;

	
	@Override
	public final void initSettings() {
		// Views are cleared first so that calling initSettings again replaces the layout instead
		// of stacking a second copy.
		removeAllViews(); // clear
		AppContext.inflater.inflate(R.layout.appbase_cv_settings, this);
		settings = SettingsProvider.get();
		
		
		// theme mode
		TextView tv = (TextView) findViewById(R.id.appbase_tv_theme);
		final String[] themeModes = new String[]{ "themeModeDefault", "themeModeLight", "themeModeDark" };
		LinearLayout dd = (LinearLayout) findViewById(R.id.appbase_dd_theme_mode);
		String prompt = AppContext.getString(R.string.theme_mode);
		String[] choices = null;
		// Labels run parallel to the themeModes keys; a key that no case matches keeps the key
		// itself as its label.
		String[] choiceValues = new String[themeModes.length];
		for (int i = 0; i < choiceValues.length; i++) {
			choiceValues[i] = themeModes[i];
			switch (themeModes[i]) {
			case "themeModeDefault":
				choiceValues[i] = AppContext.getString(R.string.theme_mode_default);
				break;
				
			case "appLanguageCodeDefault":
				choiceValues[i] = AppContext.getString(R.string.lang_default);
				break;
				
			case "themeModeLight":
				choiceValues[i] = AppContext.getString(R.string.theme_mode_light);
				break;
				
			case "themeModeDark":
				choiceValues[i] = AppContext.getString(R.string.theme_mode_dark);
				break;
			}
		}
		Logger.setupDropDown(dd, prompt, themeModes, choiceValues, new ChoiceListener(this, 0));

		
		// theme setting
		boolean light = Logger.isLightTheme(AppContext.getActivity(), settings.theme);
		tv.setText(light ? R.string.light_theme : R.string.dark_theme);
		
		// The theme list depends on whether the current theme is light, and the same array serves
		// as both keys and labels.
		char typeChar = light ? 'l' : 'd';
		String[] themes = Logger.getThemeChoices(AppContext.getActivity(), typeChar);
		dd = (LinearLayout) findViewById(R.id.appbase_dd_theme);
		prompt = AppContext.getString(R.string.theme);
		choices = themes;
		choiceValues = themes;
		Logger.setupDropDown(dd, prompt, choices, choiceValues, new ActivityTargetFilter(this, light, 2));

		
		// Each language label is "code - name", so "de" becomes "de - Deutsch". A code not in the
		// switch gets just "code - ", and the default code gets the localized default label.
		final String[] languageCodes = WebViewHelper.EMPTY_STRINGS;
		String[] eachTranslationProgress = new String[languageCodes.length];
		for (int i = 0; i < eachTranslationProgress.length; i++) {
			if (languageCodes[i].equals("appLanguageCodeDefault")) {
				eachTranslationProgress[i] = AppContext.getString(R.string.lang_default);
			} else {
				eachTranslationProgress[i] = languageCodes[i] + " - ";
				String languageName = "";
				switch (languageCodes[i]) {
				case "en":
					languageName = "English"; // en
					break;
				case "it":
					languageName = "Italiano"; // it
					break;
				case "de":
					languageName = "Deutsch"; // de
					break;
				case "fr":
					languageName = "Français"; // fr
					break;
				case "ro":
					languageName = "Română"; // ro
					break;
				case "bg":
					languageName = "Български"; // bg
					break;
				case "es":
					languageName = "Español"; // es
					break;
				case "pt":
					languageName = "Português"; // pt
					break;
				case "ru":
					languageName = "Русский"; // ru
					break;
				case "uk":
					languageName = "Українська"; // uk
					break;
				case "tr":
					languageName = "Türkçe"; // tr
					break;
				case "pl":
					languageName = "Polski"; // pl
					break;
				}
				eachTranslationProgress[i] = eachTranslationProgress[i] + languageName;
			}
		}
		dd = (LinearLayout) findViewById(R.id.appbase_dd_app_language);
		prompt = AppContext.getString(R.string.app_language);
		choices = languageCodes;
		choiceValues = eachTranslationProgress;
		Logger.setupDropDown(dd, prompt, choices, choiceValues, new ChoiceListener(this, 1));
		
		// With no language codes, both the label and the drop-down are hidden instead of showing
		// an empty selector.
		if (WebViewHelper.EMPTY_STRINGS.length == 0) {
			// no translations: hide the language selector
			findViewById(R.id.appbase_tv_app_language).setVisibility(View.GONE);
			findViewById(R.id.appbase_dd_app_language).setVisibility(View.GONE);			
		}

		// fix text colors
		int color = Logger.resolveColor(AppContext.getActivity(), android.R.attr.colorForeground);
		((EditText) findViewById(R.id.appbase_dd_theme_mode).findViewById(R.id.appbase_et_drop_down)).setTextColor(color);
		((EditText) findViewById(R.id.appbase_dd_theme).findViewById(R.id.appbase_et_drop_down)).setTextColor(color);
		((EditText) findViewById(R.id.appbase_dd_app_language).findViewById(R.id.appbase_et_drop_down)).setTextColor(color);
		
		//************************************************************************************
		AppContext.registerTask(new ActivityTask(1, this));
		
		// get settings
		appSettings = (Settings) SettingsProvider.get();
		
		// handle settings buttons
		View additionalSettings = View.inflate(AppContext.getActivity(), R.layout.ll_settings, null);
		((LinearLayout) findViewById(R.id.appbase_ll_additional_settings)).addView(additionalSettings);
		// The three category buttons share one listener class and differ only in the index passed
		// to it, 0 to 2.
		findViewById(R.id.btn_settings_serial_port).setOnClickListener(new SettingsClickListener(this, 0));
		findViewById(R.id.btn_settings_terminal).setOnClickListener(new SettingsClickListener(this, 1));
		findViewById(R.id.btn_settings_command_input).setOnClickListener(new SettingsClickListener(this, 2));
		final Button btnEditMacroButtons = (Button) findViewById(R.id.btn_settings_macro_buttons);
		// The macro editor's click listener is bound to the button itself with code 3, not to this
		// screen.
		btnEditMacroButtons.setOnClickListener(new MenuClickListener(btnEditMacroButtons, 3));
		// show editing macro buttons as disabled
		btnEditMacroButtons.setBackgroundResource(R.drawable.btn_1_disabled);
	}
}
