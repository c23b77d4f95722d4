/*
 * doInBackground fetches a capability value from PlatformCompat, and onResult turns that value
 * into a random inclusion decision that it hands to the callback.
 */
package app.ads2;

import app.imageloader.AsyncJob;
import app.imageloader.PlatformCompat;
import app.imageloader.ResultCallback;

/**
 * Decides randomly whether this device is part of the sample and passes the result to
 * {@link #callback}.
 */
public final class SampleDecision extends AsyncJob {
	public final AdFetcher owner;
	public final ResultCallback callback;

	public SampleDecision(AdFetcher owner, ResultHandler onComplete) {
		this.owner = owner;
		callback = onComplete;
	}

	@Override
	public final Object doInBackground() {
		return PlatformCompat.getInstance().getCapabilities();
	}

	@Override
	public final void onResult(Object valueObj) {
		int flags = (Integer) valueObj;
		boolean result = false;
		// Values below 5000 always give false; otherwise the pref is clamped to [0, 1], so with
		// bsample at 0.25 a draw of 0.2 passes and a draw of 0.3 fails.
		if (flags >= 5000) {
			double p = Math.random();
			String configKey = owner.isMediation ? "bmedsample" : "bsample";
			AdPrefs prefs = Globals.prefs;
			double factor = Math.max(0.0, Math.min(1.0, AdPrefs.getDouble(configKey, 1.0d)));
			result = p < factor;
		}
		callback.onResult(result);
	}
}
