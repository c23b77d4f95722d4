/*
 * Sets the owning AlertWebDialog's dismissed flag when the dialog is cancelled.
 */
package app.ads2;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnCancelListener {
    public final AlertWebDialog owner;

    public DismissListener(AlertWebDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.dismissed = true;
    }
}
