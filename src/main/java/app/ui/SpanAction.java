package app.ui;

import android.text.style.ClickableSpan;
import android.view.View;

/** the "Settings" part of a sub-screen's title: a click goes back */
public final class SpanAction extends ClickableSpan
{
	public final TitledScreen screen;
	public final int kind;

	public SpanAction(TitledScreen screen, int kind)
	{
		this.screen = screen;
		this.kind = kind;
	}

	@Override public final void onClick(View widget)
	{
		// Every click exits, whatever the kind.
		screen.onExit();
	}
}
