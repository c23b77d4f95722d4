/*
 * Compat layer that reads the WebView default user agent, falling back to the superclass on any
 * Throwable, and reports the runtime's processor count.
 */
package app.imageloader;

import android.content.Context;
import android.webkit.WebSettings;

public abstract class DeviceCompat extends CompatLevel4 {
    @Override
    public final String getUserAgent(Context context) { try { 
			   return WebSettings.getDefaultUserAgent(context); }
			 catch (Throwable t) {
			   return super.getUserAgent(context); }
			 }

    @Override
    public final int getProcessorCount() { return Runtime.getRuntime().availableProcessors(); }
}
