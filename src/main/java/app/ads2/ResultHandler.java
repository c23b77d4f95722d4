/*
 * Handles an asynchronous result according to kind. Kind 0 takes a Boolean for an AdFetcher and
 * either shows a local banner, requests a cached or fetched one, or hides the ad. Kind 1 installs
 * a delivered size selector. Any other kind writes the value into a CacheEntry2 and persists it.
 * Each ad path ends by resetting the fetcher, notifying, reporting visibility and clearing
 * loading.
 */
package app.ads2;

import android.content.Context;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;

import app.ads.AdKey;
import app.imageloader.CacheEntry2;
import app.imageloader.PrefsEditor;
import app.imageloader.AppBrainPrefs;
import app.imageloader.ResultCallback;
import app.imageloader.SettingsEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ResultHandler implements ResultCallback
{
	public final int kind;
	public final Object payload;

	public ResultHandler(int kind, Object payload)
	{
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public void onResult(Object value)
	{
		switch (kind)
		{
			case 0:
			{
				boolean entry = (Boolean) value;
				AdFetcher e = (AdFetcher)payload;
				Integer id = null;
				if (entry)
				{
					boolean shouldFetch;
					if (!e.host.isEditMode())
					{
						e.settings.getClass();
						AdPrefs config = Globals.prefs;
						// The fetch probability comes from pref "nbp" and defaults to 0.05, so
						// about one call in twenty fetches. In edit mode there is never a fetch.
						double chance = AdPrefs.getDouble("nbp", 0.05);
						shouldFetch = Math.random() < chance;
					}
					else
					{
						shouldFetch = false;
					}
					Context context = e.host.getContext();
					if (shouldFetch)
					{
						e.settings.getClass();
					}
					List items = TextUtil.items;
					ContextThemeWrapper viewContext = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
					if (shouldFetch)
					{
						ResultHandler handler = e.cache;
						AdKey key = e.settings.layoutParams;
						if (key != null)
						{
							id = key.id;
						}
						if (SessionStore.instance == null)
						{
							SessionStore.instance = new SessionStore();
						}
						SessionStore cache = SessionStore.instance;
						BannerRendererFactory fetcher = new BannerRendererFactory(viewContext, e.settings, handler);
						AdSizeKey cacheKey = new AdSizeKey(id, e.settings.title);
						// A token is reused only while expiresAt is later than elapsedRealtime, a
						// clock that keeps counting during deep sleep and ignores wall-clock
						// changes.
						TimedToken token = cache.entries.get(cacheKey);
						boolean ok = token != null;
						if (ok)
						{
							long expires = token.expiresAt;
							ok = expires > SystemClock.elapsedRealtime();
						}
						if (ok)
						{
							fetcher.onResult(token.token);
						}
						else
						{
							HashMap counters = cache.counters;
							// Checked before the put below, so only the first waiter for a key
							// starts a FetchTask and later callers just join its list.
							boolean isRefreshing = counters.containsKey(cacheKey);
							List args = (List)counters.get(cacheKey);
							if (args == null)
							{
								args = new ArrayList();
								counters.put(cacheKey, args);
							}
							args.add(fetcher);
							if (!isRefreshing)
							{
								new FetchTask(cache, cacheKey).execute();
							}
						}
					}
					else
					{
						e.sizeSelector = new BannerFactory(viewContext, e.settings);
						e.reset();
						e.notifyChanged();
						boolean visible = false;
						if (e.sizeSelector != null)
						{
							visible = true;
						}
						e.settings.onVisibilityChanged(visible);
						e.loading = false;
					}
				}
				else
				{
					// A false result clears the selector, so visibility is reported as false.
					e.sizeSelector = null;
					e.reset();
					e.notifyChanged();
					boolean visible = false;
					if (e.sizeSelector != null)
					{
						visible = true;
					}
					e.settings.onVisibilityChanged(visible);
					e.loading = false;
				}
				break;
			}
			case 1:
			{
				AdSizeSelector h = (AdSizeSelector)value;
				Object owner = payload;
				// A null selector falls back to a locally built banner.
				if (h == null)
				{
					AdFetcher e = (AdFetcher)owner;
					e.settings.getClass();
					Context context = e.host.getContext();
					AdSettings a = e.settings;
					h = new BannerFactory(context, a);
				}
				AdFetcher e = (AdFetcher)owner;
				e.sizeSelector = h;
				e.reset();
				e.notifyChanged();
				boolean visible = false;
				if (e.sizeSelector != null)
				{
					visible = true;
				}
				e.settings.onVisibilityChanged(visible);
				e.loading = false;
				break;
			}
			default:
			{
				CacheEntry2 entry = (CacheEntry2)payload;
				// Locking the entry keeps its value, stored prefs, timestamp and pending flag
				// consistent for other threads that lock the same entry.
				synchronized (entry)
				{
					SettingsEditor prefs = AppBrainPrefs.instance.getSdkPrefs();
					prefs.getClass();
					PrefsEditor editor = new PrefsEditor(prefs);
					entry.value = value;
					entry.store(editor, value);
					// Records the write time under entry.key so the entry's age can be checked
					// later.
					editor.putLong(entry.key, System.currentTimeMillis());
					AppBrainPrefs.applyEdits(editor);
					entry.pending = false;
				}
				break;
			}
		}
	}
}
