/*
 * Runs one menu or app action chosen by the task id fixed at construction, so one Runnable type
 * can be posted for many actions. Depending on the id, it disables the provider, opens a screen,
 * popup or the about view, or sets up or shows an interstitial. Id 1 does nothing, and any id
 * outside this set shows the device-disconnected error popup.
 */
package app.ads2;

import com.callelin.serialterminal.R;
import com.callelin.serialterminal.cv.CvAbout;

import app.ads.InterstitialController;
import app.ui.AppContext;
import ui.ViewRegistry;
import app.activity.AppActivity;
import popup.AskPopup;
import popup.BasePopup;
import popup.ErrorPopup;

public final class MenuActionTask implements Runnable {

    public final int taskId;

    public MenuActionTask(int id) {
        this.taskId = id;
    }

    @Override
    public final void run() {
        switch(this.taskId) {
            case 0:
                ProviderCheck.instance.setEnabled(Logger.getContext(), false);
                return;
            case 1:
                return;
            case 2:
                try {
                    // Screens are created by reflection from the classes held in ViewRegistry; any
                    // failure, in creation or in show, is printed to standard error and the task
                    // ends.
                    AppContext sc = (AppContext)ViewRegistry.primaryScreen.newInstance();
                    sc.show();
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                }
                return;
            case 3:
                try {
                    AppContext sc = (AppContext) ViewRegistry.secondaryScreen.newInstance();
                    sc.show();
                } catch (Exception e2) {
                    e2.printStackTrace(System.err);
                }
                return;
            case 4:
                DisplayUtils.interstitialController.initialize(AppContext.getActivity());
                return;
            case 5:
                BasePopup p1 = new AskPopup(AppContext.getString(R.string.option_send_file).toUpperCase(), AppContext.getString(R.string.app_name_full), "op_send_file");
                p1.bindOutsideClick();
                p1.showOnUiThread();
                return;
            case 6:
                new CvAbout().show();
                return;
            case 7: {
                InterstitialController controller = DisplayUtils.interstitialController;
                AppActivity activity = AppContext.getActivity();
                // The skip rate comes from the iskip setting and is 0.0 when unset.
                double skipRate = AdPrefs.getDouble("iskip", 0.0);
                ((InterstitialBuilder) controller.loader.get()).show(activity, null, skipRate, null);
                return;
            }
            // Every id outside 0 to 7 ends up here.
            default:
                ErrorPopup d = new ErrorPopup(R.string.err_device_disconnected);
                d.bindOutsideClick();
                d.showOnUiThread();
                return;
        }
    }
}
