package app.ads2;

import android.view.View;

/**
 * Describes a button which can be clicked by the user.
 * 
 */
public final class AlertButton extends BaseAlertItem {

  public final String title;
  public final String summary;
  public final View.OnClickListener clickListener;


  /**
   * padding, imageSize and size go to the base item.
   */
  public AlertButton(String title, String summary, ViewSize size, int padding, int imageSize, AdClickListener clickListener) {
    super(padding, imageSize, size);
    this.title = title;
    this.summary = summary;
    // Stored as a plain View click listener.
    this.clickListener = clickListener;
  }
}
