package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** file names of content the user picked */
public final class UriHelper
{
	/**
	 * Set this before calling getDisplayName.
	 */
	public static Context context;

	private UriHelper() { }

	/** the name the provider shows for the uri, or null */
	public static String getDisplayName(Uri uri)
	{
		// The resources are built inside the try, so a null context is caught below; a null cursor
		// is allowed and closed on every path.
		try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null))
		{
			if( c != null && c.moveToFirst() )
			{
				return c.getString(0);
			}
		}catch(RuntimeException e){
			// Any runtime failure, a null context included, gives null rather than an exception.
			return null;
		}
		return null;
	}
}
