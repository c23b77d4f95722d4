/*
 * Base class for dialogs shown through a DialogHost. It keeps the host and a context using the
 * light device default theme, and subclasses supply the view and the name. The lifecycle hooks do
 * nothing by default. Static helpers read the host's "aid" argument, send a DISMISSED lifecycle
 * update for that aid once, and wrap a content view in a padded card whose border or corners come
 * from CardTheme.
 */
package app.ads2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.AdEnums;
import app.imageloader.UiUtils;

/**
 * Base for dialogs shown inside a DialogHost, themed with the light device default.
 */
public abstract class BaseDialog {
  /**
   * Set by reportDismissOnce, so the DISMISSED update goes out at most once per dialog.
   */
  public boolean dismissed;
  public final DialogHost host;
  public final ContextThemeWrapper themedContext;

  public BaseDialog(DialogHost host) {
      this.host = host;
      Activity activity = host.getActivity();
      this.themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light);
      // Runs the subclass override before any subclass field initialisers, so getName must not
      // depend on those fields; its result is discarded.
      this.getName();
  }


  public abstract View createView(Bundle first, Bundle second);

  public void restoreState(Bundle state) {
  }

  public View getCustomView() {
    return null;
  }

  public boolean isConsentDialog() {
    return this instanceof ConsentDialog;
  }

  public boolean handleBackPressed() {
    return false;
  }

  public abstract String getName();

  public void onHidden() {
  }

  public void onShown() {
  }

  public void onDestroyed() {
  }

  public final Activity getActivity() {
    return this.host.getActivity();
  }

  public final boolean isAttached() {
      DialogHost fragment = this.host;
      return fragment.isAttached();

  }

  /**
   * Closes the host only when the dialog is no longer attached.
   */
  public void dismissIfHidden() {
    if (!this.isAttached()) {
      this.host.close();
    }
  }

  /**
   * A call made while detached leaves the flag false, so a later call made while attached can
   * still report.
   */
  public static void reportDismissOnce(BaseDialog host) {
    if (!host.dismissed) {
      if (host.isAttached()) {
        host.dismissed = true;
        ListenerRegistry.update(getAid(host.host), AdLifecycleState.DISMISSED);
      }
    }
  }

  /**
   * Returns -1 when "aid" is absent; the host must have an arguments Bundle.
   */
  public static int getAid(DialogHost host) {
    Bundle arguments = host.getArguments();
    return arguments.getInt("aid", -1);
  }

    /**
     * Modes 0 and 1 keep the view and round its own background. Any other mode puts the view in a
     * FrameLayout with a stroke border of the theme color whose width in dp comes from
     * AdEnums.toPadding(mode). That width is also used for the margins and, divided by 4, for the
     * corner radius, so an 8 px border gives a 2 px radius.
     */
    public static RelativeLayout wrapInCard(View view) {
        view.setMinimumWidth(DisplayUtils.dpToPx(288.0F));
        view.getContext();
        int mode = CardTheme.get().mode;
        FrameLayout frame;
        if (mode != 0 && mode != 1) {
            view.getContext();
            int color = CardTheme.get().color;
            int border = DisplayUtils.dpToPx(AdEnums.toPadding(mode));
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(border, border, border, border);
            GradientDrawable stroke = new GradientDrawable();
            stroke.setStroke(border, color);
            stroke.setCornerRadius(border / 4.0F);
            frame = new FrameLayout(view.getContext());
            frame.setBackground(stroke);
            frame.addView(view, params);
        } else {
            frame = null;
        }


      if (frame != null) {
        view = frame;
      } else {
        // Only the bottom layer of a LayerDrawable is examined.
        Drawable background = view.getBackground();
        if (background instanceof LayerDrawable) {
          LayerDrawable layers = (LayerDrawable) background;
          if (layers.getNumberOfLayers() > 0) {
            background = layers.getDrawable(0);
          }
        }

        // A plain color is replaced by a GradientDrawable of the same color so that a corner
        // radius can be applied.
        if (background instanceof ColorDrawable) {
          GradientDrawable rounded = new GradientDrawable();
          int backgroundColor = ((ColorDrawable) background).getColor();
          rounded.setColor(backgroundColor);
          view.setBackground(rounded);

          background = rounded;
        }

        if (background instanceof GradientDrawable) {
          GradientDrawable gradient = (GradientDrawable) background;
          gradient.setCornerRadius(DisplayUtils.dpToPx(2.0F));
        }
      }

      // Padding is 32 dp on large screens, 16 dp when the smallest width is at least 360 dp, and 8
      // dp otherwise.
      float paddingDp;
      if (UiUtils.isLargeScreen(view.getContext())) {
        paddingDp = 32.0F;
      } else if (view.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 360) {
        paddingDp = 16.0F;
      } else {
        paddingDp = 8.0F;
      }
      int padding = DisplayUtils.dpToPx(paddingDp);

      // The padding is applied to the RelativeLayout root returned by createRoot, not to the card
      // itself.
      RelativeLayout result = TextUtil.createRoot(view, null);
      result.setPadding(padding, padding, padding, padding);
      return result;
    }

}
