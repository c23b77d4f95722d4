package app.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.activity.AppActivity;

import java.util.ArrayList;
import java.util.Locale;

import popup.BasePopup;

/** base of every screen, and the app's UI services: activity, strings, threads, screen and popup stacks */
public abstract class AppContext extends LinearLayout
{
	public static AppActivity activity;
	public static LayoutInflater inflater;

	/**
	 * Bound to the main looper, so posted tasks always run on the UI thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static FrameLayout root;
	/**
	 * The screen stack, top last. Screens fill root's first indices, below any popups.
	 */
	private static final ArrayList<AppContext> screens = new ArrayList<AppContext>();
	private static final ArrayList<BasePopup> popups = new ArrayList<BasePopup>();

	public AppContext()
	{
		// activity must be set before any screen is built.
		super(getActivity());
		setOrientation(VERTICAL);
	}
	//------------------------------------
	public static AppActivity getActivity()
	{
		return activity;
	}
	//------------------------------------
	public static LayoutInflater getInflater()
	{
		return inflater;
	}
	//------------------------------------
	public static String getString(int resId)
	{
		return activity.getString(resId);
	}
	//------------------------------------
	/** runs r on the UI thread later */
	public static void registerTask(Runnable r)
	{
		handler.post(r);
	}
	//------------------------------------
	/** runs r now when called on the UI thread, else posts it */
	public static void runOnUi(Runnable r)
	{
		// On the UI thread, r runs before this returns.
		if( Looper.myLooper() == Looper.getMainLooper() )
		{
			r.run();
		}else{
			registerTask(r);
		}
	}
	//------------------------------------
	/** sets the locale of the app's resources; the default code follows the system */
	public static void setAppLanguage(String code)
	{
		// A null code or the default code falls back to the system's first locale.
		Locale locale = code == null || "appLanguageCodeDefault".equals(code)
				? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale(code);
		Resources res = activity.getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
	//------------------------------------
	/** takes the activity's root view; screens and popups shown before are dropped */
	public static void attach(FrameLayout rootView)
	{
		// Must run before show or showPopup, which add views to root.
		root = rootView;
		screens.clear();
		popups.clear();
	}
	//------------------------------------
	/** shows this screen on top of the others */
	public void show()
	{
		if( !screens.isEmpty() )
		{
			// Hides the previous top; onExit makes it visible again.
			screens.get(screens.size() - 1).setVisibility(GONE);
		}
		screens.add(this);
		// Inserted at its stack index, so it sits below popups that were added at the end of root.
		root.addView(this, screens.size() - 1, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		onResume();
	}
	//------------------------------------
	/** leaves this screen; the one below shows again, and leaving the last one closes the app */
	public boolean onExit()
	{
		// Works for any screen in the stack, not only the top one.
		screens.remove(this);
		root.removeView(this);
		if( screens.isEmpty() )
		{
			activity.finish();
			return true;
		}
		AppContext top = screens.get(screens.size() - 1);
		top.setVisibility(VISIBLE);
		top.onResume();
		return true;
	}
	//------------------------------------
	public void onResume()
	{
	}
	//------------------------------------
	/** Back: closes the top popup, else the top screen handles it; false when nothing is left */
	public static boolean back()
	{
		// Popups close before screens, the most recent first.
		if( !popups.isEmpty() )
		{
			dismissPopup(popups.get(popups.size() - 1));
			return true;
		}
		if( screens.isEmpty() )
		{
			return false;
		}
		return screens.get(screens.size() - 1).onExit();
	}
	//------------------------------------
	public static void resumeTop()
	{
		if( !screens.isEmpty() )
		{
			screens.get(screens.size() - 1).onResume();
		}
	}
	//------------------------------------
	/** adds a popup above the screens */
	public static void showPopup(BasePopup popup)
	{
		popups.add(popup);
		root.addView(popup, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	//------------------------------------
	public static void dismissPopup(BasePopup popup)
	{
		// A null popup is ignored.
		if( popup == null )
		{
			return;
		}
		popups.remove(popup);
		// root stays null until attach is called.
		if( root != null )
		{
			root.removeView(popup);
		}
	}
}
