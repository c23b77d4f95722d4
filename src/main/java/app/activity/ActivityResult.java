package app.activity;

import android.content.Intent;

/** the data an activity started for a result handed back */
public final class ActivityResult
{
	// the latest result delivered to the app's activity
	public static ActivityResult last;

	public final Intent intent;

	public ActivityResult(Intent intent)
	{
		this.intent = intent;
	}
}
