/*
 * Compat layer that folds the state of the chosen display into the screen flags, shifted left two
 * bits, then adds the superclass flags.
 */
package app.imageloader;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import app.ads2.Logger;

public class DisplayCompat extends MemoryCompat {
    // Prefers the default display (id 0), otherwise the first valid one
    @Override
    public final int getScreenFlags(Context context) { int displayState = 0; Display primary; try { 
 Display[] displays = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
				 if (displays != null && displays.length > 0) {
				   primary = displays[0];
				   for (int i = 1; i < displays.length; i++) {
				   if (displays[i].isValid()) {
				   if (displays[i].getDisplayId() != 0) {
				   if (!primary.isValid()) {
				   primary = displays[i]; } }
				   else { primary = displays[i]; break; } } }
				   // state*2+1 is never 0, so 0 means no display or a failure; STATE_ON (2) gives
				   // 5, which the shift turns into 20.
				   displayState = (primary.getState() * 2) + 1; } }
				 catch (Throwable t1) {
				   String logMessage = "Problem getting screenflags";
				   Logger.logError(logMessage, t1); }
				 return (displayState << 2) + super.getScreenFlags(context); }
}
