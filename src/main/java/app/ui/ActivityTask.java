/*
 * Runs one of two UI jobs. Kind 1 clears focus inside the given view and hides the soft keyboard;
 * any other kind shows the not-connected error popup and ignores target.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.callelin.serialterminal.R;

import popup.ErrorPopup;

/** kind 1: a new screen starts without focus or keyboard; kind 2: the not-connected message */
public final class ActivityTask implements Runnable
{
	public final int kind;
	public final Object target;

	public ActivityTask(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override public final void run()
	{
		switch(kind)
		{
		case 1:
			// For kind 1, target must be a View, or the cast throws.
			View screen = (View)target;
			View focused = screen.findFocus();
			// Nothing needs hiding when no view inside the screen has focus.
			if( focused != null )
			{
				focused.clearFocus();
				((InputMethodManager)AppContext.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focused.getWindowToken(), 0);
			}
			return;
		default:
			ErrorPopup popup = new ErrorPopup(R.string.err_not_connected_please_connect_first);
			popup.bindOutsideClick();
			popup.showOnUiThread();
		}
	}
}
