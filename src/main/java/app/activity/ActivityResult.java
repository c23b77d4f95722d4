package app.activity;

import android.content.Intent;

/** the data an activity started for a result handed back */
public final class ActivityResult
{
	public final Intent intent;

	public ActivityResult(Intent intent)
	{
		// The Intent itself is kept, not a copy.
		this.intent = intent;
	}
}
