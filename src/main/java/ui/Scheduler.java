/*
 * Builds the about screen when constructed: sets its title, fills the content container with the
 * about layout, shows AppInfo's version label and opens the licence screen when its button is
 * tapped.
 */
package ui;

import android.widget.TextView;

import app.ui.MitLicenseScreen;
import app.ui.TitledScreen;

import com.callelin.serialterminal.R;

/** the about screen: app name, version and the licence */
public class Scheduler extends TitledScreen
{
	public Scheduler()
	{
		setTitle(R.string.title_about);
		// Inflating must come first, since the version text and licence button are looked up
		// inside this layout.
		getInflater().inflate(R.layout.appbase_ll_about, (android.view.ViewGroup)findViewById(R.id.appbase_ll_content));
		((TextView)findViewById(R.id.appbase_tv_version)).setText(AppInfo.versionName);
		findViewById(R.id.appbase_btn_mit_license).setOnClickListener(v -> new MitLicenseScreen().show());
	}
}
