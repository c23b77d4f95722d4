/*
 * Main-screen title task. Action 1 opens the RX counter settings screen; any other action
 * refreshes the title from the current connection and then shows any pending status message once.
 * While connected, the title names the USB device and its connection description; otherwise it
 * returns to the app name and the default title size.
 */
package app.serial.ui;

import android.hardware.usb.UsbDevice;
import android.widget.TextView;

import app.ads.AdActionTask;
import app.connection.ConnectionManager;
import serial.ui.ConnectionHandler;
import app.ui.AppContext;
import com.callelin.serialterminal.R;
import com.callelin.serialterminal.cv.CvMain;

public final class TitleUpdater implements Runnable {

    public final int action;
    public final CvMain main;

    public TitleUpdater(CvMain main, int action) {
        this.action = action;
        this.main = main;
    }

    @Override
    public final void run() {
        switch (action) {
        case 1: {
            new RxCounterSettings(main).show();
            break;
        }
        default: {
            ConnectionHandler port = ConnectionManager.getInstance().connectionTask;
            // status code 3: connected, the title shows the USB device
            if (port.stateHolder.mode == 3) {
                main.setTitleIcon(R.drawable.ic_usb_1);
                String name = ((UsbDevice) port.connection.device).getManufacturerName();
                String productName = ((UsbDevice) port.connection.device).getProductName();
                // The name joins manufacturer and product when both exist, or else uses whichever
                // is set; with neither it stays null and the generic connected string is shown.
                if (name != null && productName != null) {
                    name = name + " " + productName;
                }
                else if (name == null && productName == null) {
                    name = null;
                }
                else if (name == null) {
                    name = productName;
                }
                main.setTitle((name == null ? AppContext.getString(R.string.title_connected) : name)
                        + "\n" + port.connection.description);
                main.setTitleTextSize(14.0F);
            }
            else {
                main.setTitleIcon(R.drawable.ic_terminal_1);
                main.setTitle(R.string.app_name);
                ((TextView) main.findViewById(R.id.appbase_tv_title)).setTextSize(main.titleSizeSp);
            }
            String message = ConnectionManager.getInstance().pendingStatus;
            // Clearing the field before posting means each status message is shown at most once,
            // by the next update.
            ConnectionManager.getInstance().pendingStatus = null;
            if (message != null) {
                // Kind 4 of AdActionTask shows the message in a dialog with no follow-up action.
                AppContext.registerTask(new AdActionTask(message, null, 4));
            }
            break;
        }
        }
    }
}
