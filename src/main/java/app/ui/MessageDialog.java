package app.ui;

import popup.ErrorPopup;

/** a message with a close button; the runnable, when given, runs after it is closed */
public final class MessageDialog extends ErrorPopup
{
	public final Runnable afterDismiss;

	public MessageDialog(String message, Runnable afterDismiss)
	{
		super(message);
		this.afterDismiss = afterDismiss;
	}

	public void display()
	{
		bindOutsideClick();
		showOnUiThread();
	}

	@Override public void onDismiss()
	{
		// Without a runnable, closing the dialog does nothing more.
		if( afterDismiss != null )
		{
			afterDismiss.run();
		}
	}
}
