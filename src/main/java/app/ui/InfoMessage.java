package app.ui;

import popup.InfoPopup;

/** a general purpose info popup */
public final class InfoMessage extends InfoPopup
{

	// variant is not used by this popup
	public InfoMessage(String text, int variant)
	{
		super(text);
	}

	/**
	 * Dismissing needs no follow-up action.
	 */
	@Override public final void onDismiss()
	{

	}

}
