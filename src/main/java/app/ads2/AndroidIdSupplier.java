/*
 * Turns the ANDROID_ID secure setting into a hex string through Logger.hash, substituting a fixed
 * fallback string when the setting is null.
 */
package app.ads2;

import android.provider.Settings;
import app.imageloader.AdCallback;

/**
 * Supplies a hex string derived from the ANDROID_ID.
 */
public final class AndroidIdSupplier implements AdCallback {
	@Override
	public final Object get() {
		String id = Settings.Secure.getString(Logger.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			id = "testtest";
		}
		return Long.toHexString(Logger.hash(id));
	}
}
