/*
 * Wraps an ad session view. The ad counts as visible only with a container, VISIBLE state and an
 * available provider, so INVISIBLE fails.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import app.ads2.ProviderCheck;

public final class AdViewHelper {

    public final AdSession view;

    public AdViewHelper(AdSession v) {
        this.view = v;
    }

    public final Context getContext() { return view.getContext(); }

    public final boolean isEditMode() { return view.isInEditMode(); }

    public final boolean isAdVisible() {
        return view.container != null && view.getVisibility() == View.VISIBLE && ProviderCheck.instance.isAvailable();
    }
}
