/*
 * Dispatches a click by kind: 0 closes a PopupController, 1 reloads a BannerView's web view, and
 * any other kind passes a Config to Logger.applyConfig with false. The target must have the type
 * its kind expects, or onClick throws ClassCastException.
 */
package app.ads2;

import m.Config;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PopupController) this.target).close();
                return;
            case 1:
                ((BannerView) this.target).webView.reload();
                return;
            default:
                Logger.applyConfig((Config) this.target, false);
                return;
        }
    }
}
