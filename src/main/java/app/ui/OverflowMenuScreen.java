/*
 * Builds a screen with a title bar and a menu that starts hidden: the title icon is hidden and the
 * menu button toggles the menu through a MenuClickListener with action 0. Touching the open menu
 * container closes it, and the cast to CvMain for that listener makes construction throw for any
 * other subclass.
 */
package app.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.serialterminal.R;
import com.callelin.serialterminal.cv.CvMain;

/** screen with a title bar and a menu button that opens a list of menu options */
public abstract class OverflowMenuScreen extends DeferredTask {

	//------------------------------------
	public OverflowMenuScreen()
	{
		inflater.inflate(R.layout.appbase_cv_tmll, this);
		findViewById(R.id.appbase_iv_title_icon).setVisibility(View.GONE);
		TextView titleTextView = (TextView)findViewById(R.id.appbase_tv_title);
		// The pixel size is truncated to int before dividing, so e.g. 48.7 px at scaledDensity 3
		// gives 16.0 sp.
		titleSizeSp = (int)titleTextView.getTextSize() / 
			Resources.getSystem().getDisplayMetrics().scaledDensity;
		menuContainer = (FrameLayout)findViewById(R.id.appbase_fl_menu_options);
		menuOptions = (LinearLayout)menuContainer.findViewById(R.id.appbase_ll_menu_options);
		findViewById(R.id.appbase_btn_menu).setOnClickListener(new MenuClickListener(this, 0));
		hideMenu();
		// setup menu click off:
		menuContainer.setOnTouchListener(new MenuTouchListener((CvMain)this));
	}
}
