/*
 * Closes an open overflow menu when its container is touched and consumes that touch; when the
 * menu is already hidden it returns false, leaving the touch unconsumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.callelin.serialterminal.cv.CvMain;

/** closes the open menu when its container is touched */
public final class MenuTouchListener implements View.OnTouchListener
{

	public final OverflowMenuScreen menu;

	public MenuTouchListener(CvMain menu)
	{
		this.menu = menu;
	}

	//--------------------------------
	@Override public final boolean onTouch(View v, MotionEvent ev)
	{
		if( menu.menuContainer.getVisibility() == View.VISIBLE )
		{
			menu.hideMenu();
			return true;
		}
		return false;
	}
	
	
	
}
