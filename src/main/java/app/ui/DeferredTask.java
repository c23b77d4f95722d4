package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.serialterminal.R;

import java.util.Vector;

import popup.PopupItem;

import ui.PopupHost;

/** base of a screen with a title bar and an overflow menu */
public abstract class DeferredTask extends AppContext implements PopupHost
{
	// title size in sp, restored after a two-line title
	public float titleSizeSp;
	// the overlay that holds the menu, and the menu rows
	public FrameLayout menuContainer;
	public LinearLayout menuOptions;
	// the menu items
	public Vector<PopupItem> options;

	//------------------------------------
	public void setMenuOptions(Vector<PopupItem> options)
	{
		// Only stores the list; nothing here rebuilds menuOptions from it.
		this.options = options;
	}
	//------------------------------------
	public void hideMenu()
	{
		// GONE takes the overlay out of the layout as well as out of sight.
		menuContainer.setVisibility(View.GONE);
	}
	//------------------------------------
	@Override public void dismiss()
	{
		// For this popup host, dismissing means hiding its menu.
		hideMenu();
	}
	//------------------------------------
	public void setTitle(String s)
	{
		((TextView)findViewById(R.id.appbase_tv_title)).setText(s);
	}
	//------------------------------------
	public void setTitle(int strRes)
	{
		((TextView)findViewById(R.id.appbase_tv_title)).setText(strRes);
	}
	//------------------------------------
	public void setTitleTextSize(float size)
	{
		((TextView)findViewById(R.id.appbase_tv_title)).setTextSize(size);
	}
	//------------------------------------
	public void setTitleIcon(int resId)
	{
		ImageView iv = (ImageView)findViewById(R.id.appbase_iv_title_icon);
		iv.setImageResource(resId);
		// Made visible here, so the icon shows even when the layout started it hidden.
		iv.setVisibility(VISIBLE);
	}
}
