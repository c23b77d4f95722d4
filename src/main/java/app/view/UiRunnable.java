package app.view;

import popup.BasePopup;

/** runs a popup action on the UI thread; kind 2 shows it */
public final class UiRunnable implements Runnable
{
	public final BasePopup popup;
	public final int kind;

	public UiRunnable(BasePopup popup, int kind)
	{
		this.popup = popup;
		this.kind = kind;
	}

	@Override public final void run()
	{
		// Every kind shows the popup.
		popup.show();
	}
}
