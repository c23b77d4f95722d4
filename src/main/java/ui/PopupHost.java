package ui;

/** a view that shows a popup it can close */
public interface PopupHost
{
	/**
	 * Closes the popup this view shows; the caller need not know how.
	 */
	void dismiss();
}
