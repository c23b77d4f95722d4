/*
 * Runnable that passes a transfer's sent fraction to a connecting dialog.
 */
package popup;

/** shows how much of a transfer is sent */
public final class TransferProgressRunnable implements Runnable
{
	public final app.terminal.ConnectingDialog dialog;
	public final int total;
	public final int sent;

	public TransferProgressRunnable(app.terminal.ConnectingDialog dialog, int total, int sent)
	{
		this.dialog = dialog;
		this.total = total;
		this.sent = sent;
	}

	@Override public final void run()
	{
		// Skips a null dialog and a zero total, avoiding division by zero; 512 of 2048 sent gives
		// 0.25.
		if( dialog != null && total > 0 )
		{
			dialog.setProgress(sent / (float)total);
		}
	}
}
