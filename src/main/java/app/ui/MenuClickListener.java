/*
 * Handles clicks for several views, with the action fixed at construction choosing both the
 * behaviour and how target is cast. Action 0 toggles an OverflowMenuScreen's menu, rebuilding one
 * inflated row per PopupItem before showing it; 1 forwards the click to a popup; 2 builds a
 * PayloadSendRequest from a CvMain's command input and settings and runs it on a ConnectionThread;
 * 3 opens an AskPopup titled with a button's text; every other value opens the packet delimiter
 * screen for a SettingsScreen. A target of the wrong type for its action fails with a
 * ClassCastException.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.serialterminal.R;
import com.callelin.serialterminal.Settings;
import com.callelin.serialterminal.cv.CvMain;

import app.terminal.PayloadSendRequest;
import app.terminal.ConnectionThread;
import app.terminal.SettingsScreen;
import app.terminal.PacketDelimitersScreen;
import app.terminal.TerminalSettings;

import app.connection.ConnectionManager;
import app.connection.SendController;

import app.serial.ui.SerialRxListener;

import app.imageloader.CacheEntry;

import app.ads2.UsbSerialTask;

import popup.AskPopup;
import popup.BasePopup;
import popup.PopupItem;

/** click listener shared by several views; the action selects what a click does */
public final class MenuClickListener
implements View.OnClickListener
{
	
	public final int action;
	public final View target;
	
	public MenuClickListener(View target, int action)
	{
		this.action = action;
		this.target = target;
	}

	//--------------------------------
	@Override public final void onClick(View v)
	{
		switch(action)
		{
		case 0:
			OverflowMenuScreen menu = (OverflowMenuScreen)target;
			// A visible menu is closed; otherwise its rows are rebuilt from scratch, so changes to
			// menu.options show up on each open.
			boolean vis = (menu.menuContainer.getVisibility() == View.VISIBLE);
			if(vis)
			{
				menu.hideMenu();
			}else{
				menu.menuOptions.removeAllViews();
				// One handler is shared by every row; each row's ButtonAction pairs it with that
				// row's PopupItem.
				UsbSerialTask handler = new UsbSerialTask(menu, menu.options);
				for(PopupItem mi : menu.options)
				{
					FrameLayout btnContainer = (FrameLayout)View.inflate(AppContext.getActivity(), R.layout.appbase_menu_opt_ic, null);
					Button btn = (Button)btnContainer.findViewById(R.id.appbase_btn_option);
					ImageView iv = (ImageView)btnContainer.findViewById(R.id.appbase_iv_icon);
					TextView tv = (TextView)btnContainer.findViewById(R.id.appbase_tv_text);
					btn.setOnClickListener(new ButtonAction(handler, mi, 1));
					// Explicit text wins over a string resource; with neither, the row's text view
					// and content description are left as inflated.
					if( mi.text != null )
					{
						tv.setText(mi.text);
						btn.setContentDescription(tv.getText());
					}else if( mi.textRes != 0 ){
						tv.setText(mi.textRes);
						btn.setContentDescription(tv.getText());
					}
					boolean hasIcon = mi.iconRes != 0;  
					if( hasIcon )
					{
						// Always true here, since hasIcon already requires a non-zero icon.
						if( mi.iconRes != 0 )
						{
							iv.setImageResource(mi.iconRes);
							
							// tint:
							if(mi.tintColor != 0)
							{
								iv.setImageTintList(ColorStateList.valueOf(mi.tintColor));
								iv.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
							}
						}
					}else{
						iv.setVisibility(View.GONE);
						// Without an icon, the right padding is copied to the left so both side
						// insets of the text match.
						int ttop = tv.getPaddingTop();
						int tbot = tv.getPaddingBottom();
						int tright = tv.getPaddingRight();
						tv.setPadding(tright, ttop, tright, tbot);
					}
					
					// Disabled items still get the click listener above; only an overlay image is
					// stacked on top inside the FrameLayout.
					if(mi.disabled)
					{
						ImageView disabledOverlay = new ImageView(AppContext.getActivity());
						disabledOverlay.setImageResource(R.drawable.menu_op_disabled_overlay);
						btnContainer.addView(disabledOverlay);
					}
					
					menu.menuOptions.addView(btnContainer, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				menu.menuContainer.setVisibility(View.VISIBLE);
			}
			return;
			
			
		case 1:
			((BasePopup)target).handleClick(v);
			return;
			
			
		case 2:
			// The send runs on a ConnectionThread with mode 2 rather than on the thread delivering
			// the click.
			CvMain screen = (CvMain)target;
			ConnectionManager manager = ConnectionManager.getInstance();
			Settings settings = screen.settings;
			String dataMode = settings.commandInputSettings.dataMode;
			boolean localEcho = settings.terminalSettings.localEcho;
			SendController sendController = manager.sendController;
			// A fresh listener is built per send, carrying the current local echo setting.
			SerialRxListener listener = new SerialRxListener(manager, localEcho, 0);
			CacheEntry history = manager.history;
			PayloadSendRequest request = new PayloadSendRequest(sendController, listener, history,
				screen.commandInput, screen.ending, dataMode);
			new ConnectionThread(2, request).start();
			return;
			
			
		case 3:
			// The button's label becomes the popup title and the full app name its message.
			TextView btn = (Button)target;
			String title = btn.getText().toString();
			String fullVersionName = AppContext.getString(R.string.app_name_full);
			BasePopup popup = new AskPopup(title, fullVersionName, "btn_settings_mb");
			popup.bindOutsideClick();
			popup.show();
			return;
			
			
		default:
			// Assumes the screen's settings object is a TerminalSettings; the cast fails
			// otherwise.
			SettingsScreen settingsScreen = (SettingsScreen)target;
			TerminalSettings terminalSettings = (TerminalSettings)settingsScreen.settings;
			new PacketDelimitersScreen(terminalSettings).show();
			return;
			
		}
	}

}
