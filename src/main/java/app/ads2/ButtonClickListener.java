/*
 * Routes a view click to the owning native ad. Action 0 reports a button click through
 * NativeAdWrapper, and any other action reloads the owner.
 */
package app.ads2;

import android.view.View;

/**
 * Click listener which forwards clicks to the native ad wrapper.
 * 
 */
public final class ButtonClickListener implements View.OnClickListener {

  public final int action;
  public final NativeAdWrapper owner;

  public ButtonClickListener(NativeAdWrapper owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0:
        NativeAdWrapper.onButtonClicked(owner);
        break;
      default:
        owner.reload();
    }
  }
}
