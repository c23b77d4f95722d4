/*
 * Caches a VectorState under "pref_vector". load rebuilds the state from separate preference keys,
 * and store writes it back under the same keys. fetch submits a BackgroundTask with the current
 * state and the handler. At most two frequencies survive a store and load round trip.
 */
package app.ads2;

import app.imageloader.AsyncJob;
import app.imageloader.CacheEntry2;
import app.imageloader.PrefsEditor;
import app.imageloader.SettingsEditor;

public final class VectorPrefs extends CacheEntry2
{
	public static final VectorPrefs DEFAULT = new VectorPrefs();

	public VectorPrefs()
	{
		// One hour, in milliseconds.
		super("pref_vector", 3600000L);
	}

	@Override
	public Object load(SettingsEditor prefs)
	{
		// Missing keys give 0 for the cutoff and -1 for each count.
		long cutoffTime = prefs.getLong("pref_ola", 0L);
		int appCount = prefs.getInt("pref_ac", -1);
		int weekAppCount = prefs.getInt("pref_ac7", -1);
		int monthAppCount = prefs.getInt("pref_ac30", -1);
		int freq = prefs.getInt("pref_f", -1);
		final int[] frequencies;
		// pref_f2 is read only if pref_f is present. pref_f 3 without pref_f2 gives {3}, while
		// pref_f2 alone gives an empty array.
		if (freq >= 0)
		{
			int freq2 = prefs.getInt("pref_f2", -1);
			if (freq2 >= 0)
			{
				frequencies = new int[] { freq, freq2 };
			}
			else
			{
				frequencies = new int[] { freq };
			}
		}
		else
		{
			frequencies = new int[] {};
		}
		return new VectorState(cutoffTime, appCount, weekAppCount, monthAppCount, frequencies);
	}

	@Override
	public void fetch(ResultHandler existing)
	{
		final VectorState state = (VectorState) get();
		AsyncJob.submit(new BackgroundTask(this, existing, state, 1));
	}

	@Override
	public void store(PrefsEditor editor, Object v)
	{
		VectorState s = (VectorState) v;
		editor.putLong("pref_ola", s.cutoffTime);
		editor.putInt("pref_ac", s.appCount);
		editor.putInt("pref_ac7", s.weekAppCount);
		editor.putInt("pref_ac30", s.monthAppCount);
		// Only the first two frequencies are written.
		final int[] frequencies = s.frequencies;
		// Slots for missing frequencies are removed, so values stored earlier are not read back.
		if (frequencies.length > 0)
		{
			editor.putInt("pref_f", frequencies[0]);
		}
		else
		{
			editor.remove("pref_f");
		}
		if (frequencies.length > 1)
		{
			editor.putInt("pref_f2", frequencies[1]);
		}
		else
		{
			editor.remove("pref_f2");
		}
	}
}
