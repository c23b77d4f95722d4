package app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.ads2.Logger;
import app.ads2.ProviderCheck;
import app.ui.AppContext;

import prefs.AppSettings;

import util.SettingsProvider;
import util.UriHelper;

/** the one activity: loads the settings, applies theme and language and shows the main screen */
public class AppActivity extends Activity
{
	// the screen class created at start
	public static Class<?> mainCvClass;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		AppContext.activity = this;
		AppContext.inflater = getLayoutInflater();
		UriHelper.context = this;
		// settings, theme and language must be ready before any screen is built
		AppSettings settings = SettingsProvider.get();
		Logger.applyTheme(this, Logger.isLightTheme(this, settings.theme) ? settings.lightTheme : settings.darkTheme);
		AppContext.setAppLanguage(settings.language);
		// super.onCreate runs only after the theme is applied, because a theme set later does not
		// reach views already built.
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		setContentView(root);
		AppContext.attach(root);
		// the ad SDK starts in the app's first activity; it follows the later ones itself
		if( !ProviderCheck.instance.isAvailable() )
		{
			ProviderCheck.instance.checkActivity(this, true);
		}
		// mainCvClass must be set before the activity starts and needs a public no-argument
		// constructor. Otherwise the activity stops with IllegalStateException.
		try
		{
			((AppContext) mainCvClass.newInstance()).show();
		}catch(ReflectiveOperationException e){
			throw new IllegalStateException(e);
		}
	}
	//------------------------------------
	@Override public void onBackPressed()
	{
		// When AppContext.back() does not take the press, the activity finishes.
		if( !AppContext.back() )
		{
			finish();
		}
	}
	//------------------------------------
	@Override protected void onResume()
	{
		super.onResume();
		// The top screen resumes after the activity itself.
		AppContext.resumeTop();
	}
}
