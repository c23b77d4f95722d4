/*
 * Focus listener shared by the four delimiter fields; it keeps the single insert-button bar next
 * to the field being edited and records that field on the screen.
 */
package app.terminal;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public final class ScrollOnFocus implements View.OnFocusChangeListener {

	public final PacketDelimitersScreen screen; public final HorizontalScrollView sv; public final LinearLayout container;
	public ScrollOnFocus(PacketDelimitersScreen screen, HorizontalScrollView sv, LinearLayout container) {
        this.screen = screen;
		this.sv = sv;
		this.container = container;
	}

	// moves the insert-button bar directly below the field that gained focus
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if(!hasFocus) return;
		// The bar must leave its old parent first, because a view can have only one parent.
		// Removing it before calling indexOfChild also keeps the index right when the bar sat
		// above the field.
		ViewParent parent = sv.getParent();
		if(parent != null) {
			((ViewGroup)parent).removeView(sv);
		}
		container.addView(sv, (container.indexOfChild(view)+1));
		screen.focusedField = (EditText)view;
	}
}
