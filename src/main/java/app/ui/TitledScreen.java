/*
 * Inflates a layout with a title bar and a content area, starts with the title icon hidden, and
 * offers setters for the title text, its size and its icon, each looking up its view by id on
 * every call.
 */
package app.ui;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.callelin.serialterminal.R;

/** basic screen with title text and icon */
public abstract class TitledScreen extends AppContext
{

	public TitledScreen()
	{
		inflater.inflate(R.layout.appbase_cv_tsll, this);
		setTitleIcon(-1);
		TextView titleTextView = (TextView)findViewById(R.id.appbase_tv_title);
		float titleSizeSp = titleTextView.getTextSize() / 
			Resources.getSystem().getDisplayMetrics().scaledDensity;
	}
	//------------------------------------
	public void setTitle(String s)
	{
		TextView tv = (TextView)findViewById(R.id.appbase_tv_title);
		tv.setText(s);
	}
	//------------------------------------
	public void setTitle(int strRes)
	{
		TextView tv = (TextView)findViewById(R.id.appbase_tv_title);
		tv.setText(strRes);
	}
	//------------------------------------
	public void setTitleTextSize(float size)
	{
		TextView tv = (TextView)findViewById(R.id.appbase_tv_title);
		// The one-argument setTextSize interprets size in sp.
		tv.setTextSize(size);
	}
	//------------------------------------
	public void setTitleIcon(int resId)
	{
		ImageView iv = (ImageView)findViewById(R.id.appbase_iv_title_icon);
		// -1 hides the icon; any other value is treated as a drawable resource and shown.
		if(resId == -1)
		{
			iv.setVisibility(GONE);
		}else{
			iv.setImageResource(resId);
			iv.setVisibility(VISIBLE);
		}
	}

}
