/*
 * Handles a dialog button click by passing the stored config to Logger.applyConfig with false;
 * every value of the which stored at construction leads to this same branch.
 */
package app.ads2;

import android.content.DialogInterface;

import m.Config;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final Config target;

    public DialogClickListener(Config c, int which) {
        this.which = which;
        this.target = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
            default:
                Logger.applyConfig(target, false);
                return;
        }
    }
}
