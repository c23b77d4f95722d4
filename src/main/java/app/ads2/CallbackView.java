/*
 * Alert item holding a ViewCallback, with width, height and size passed to its base class.
 */
package app.ads2;

import app.view.ViewCallback;

public final class CallbackView extends BaseAlertItem
{
	public final ViewCallback callback;

	public CallbackView(ViewCallback callback, String label, ViewSize size, int width, int height)
	{
		super(width, height, size);
		this.callback = callback;
	}
}
