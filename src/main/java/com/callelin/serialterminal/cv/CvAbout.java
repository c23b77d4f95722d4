/*
 * A Scheduler screen that keeps the base layout built by super() but hides its three link rows.
 */
package com.callelin.serialterminal.cv;

import android.view.View;

import com.callelin.serialterminal.R;

import ui.Scheduler;

public class CvAbout  extends Scheduler{

	public CvAbout() {
		super();
		findViewById(R.id.appbase_ll_gp_page).setVisibility(View.GONE);
		findViewById(R.id.appbase_ll_youtube_channel).setVisibility(View.GONE);
		findViewById(R.id.appbase_ll_github).setVisibility(View.GONE);
	}
}
