/*
 * Full-screen translucent dialog with no title bar that lets its owner's state consume the back
 * key before the default handling runs.
 */
package app.ads2;

import android.app.Activity;
import android.app.Dialog;

final public class SafeDialog extends Dialog
{
	public final AlertDialogFragment owner;

	public SafeDialog(AlertDialogFragment owner, Activity activity)
	{
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		this.owner = owner;
	}

	@Override
	public void onBackPressed()
	{
		// Only when consumeBack returns false does the default Dialog back handling run.
		if (!((DialogState)owner.state).consumeBack())
		{
			super.onBackPressed();
		}
	}
}
