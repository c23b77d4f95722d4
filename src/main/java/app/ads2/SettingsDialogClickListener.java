/*
 * When a dialog button is clicked, applies the stored Config through Logger and then opens the
 * config's label with Logger.openUrl, using a store type derived from the config's mode.
 */
package app.ads2;

import android.app.Activity;
import android.content.DialogInterface;

import m.Config;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final Config target;
    public final Activity activity;

    public SettingsDialogClickListener(Activity activity, Config dialogConfig) {
        this.target = dialogConfig;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every dialog button has the same effect.
        Config config = target;
        Logger.applyConfig(config, true);
        String label = config.label;
        // Mode maps to store type as 0 to 1, 1 to 2, 3 to 3 and 4 to 4; any other value, such as 2
        // or 7, maps to 0, which is then replaced by 1.
        int storeType = 1;
        int mode = config.mode;
        if (mode != 0) {
            if (mode == 1) {
                storeType = 2;
            } else if (mode == 3) {
                storeType = 3;
            } else {
                storeType = mode != 4 ? 0 : 4;
            }
        }
        if (storeType == 0) {
            storeType = 1;
        }
        Logger.openUrl(activity, label, storeType);
    }
}
