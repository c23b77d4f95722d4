/*
 * Boxes the main screen for AdActionTask kind 2, which sends a picked file through it.
 */
package app.serial.ui;

import com.callelin.serialterminal.cv.CvMain;

public final class MainHolder {

    public final CvMain main;

    public MainHolder(CvMain main) {
        this.main = main;
    }
}
