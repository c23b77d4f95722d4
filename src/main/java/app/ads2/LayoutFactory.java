package app.ads2;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Responsible for creating the layout of an ad.
 * 
 */
public interface LayoutFactory {
  /**
   * Creates a new layout.
   * @param context The view context
   * @param buttonId The button to show in the layout
   */
  RelativeLayout createLayout(Context context, AlertButton buttonId);
}
