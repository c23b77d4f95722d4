/*
 * Shows a titled screen whose body is an HTML text block built from an encoded template. The
 * template is decoded with Logger.decode, its [year], [company] and [url] placeholders are filled
 * in, and the result is parsed to styled text, made link-clickable and added with 10 dp margins to
 * the content layout from TitledScreen.
 */
package app.ui;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.serialterminal.R;

import app.ads2.DisplayUtils;
import app.ads2.Logger;

import util.HtmlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MitLicenseScreen extends TitledScreen {

	public MitLicenseScreen()
	{
		setTitleIcon(R.drawable.ic_file_type_text_1);
		setTitle(R.string.title_mit_license);
		
		TextView tv = new TextView(getActivity());
		tv.setTextSize(18);
		
		// The decoded template must contain the literal placeholders replaced below; replace
		// leaves the text unchanged where a placeholder is absent.
		final String BODY_TEXT = Logger.decode("Q29weXJpZ2h0IChjKSBbeWVhcl0gW2NvbXBhbnldPGJyLz48YSBocmVmPSJbdXJsXSI+W3VybF08L2E+PGJyLz48YnIvPlBlcm1pc3Npb24gaXMgaGVyZWJ5IGdyYW50ZWQsIGZyZWUgb2YgY2hhcmdlLCB0byBhbnkgcGVyc29uIG9idGFpbmluZyBhIGNvcHkgb2YgdGhpcyBzb2Z0d2FyZSBhbmQgYXNzb2NpYXRlZCBkb2N1bWVudGF0aW9uIGZpbGVzICh0aGUgIlNvZnR3YXJlIiksIHRvIGRlYWwgaW4gdGhlIFNvZnR3YXJlIHdpdGhvdXQgcmVzdHJpY3Rpb24sIGluY2x1ZGluZyB3aXRob3V0IGxpbWl0YXRpb24gdGhlIHJpZ2h0cyB0byB1c2UsIGNvcHksIG1vZGlmeSwgbWVyZ2UsIHB1Ymxpc2gsIGRpc3RyaWJ1dGUsIHN1YmxpY2Vuc2UsIGFuZC9vciBzZWxsIGNvcGllcyBvZiB0aGUgU29mdHdhcmUsIGFuZCB0byBwZXJtaXQgcGVyc29ucyB0byB3aG9tIHRoZSBTb2Z0d2FyZSBpcyBmdXJuaXNoZWQgdG8gZG8gc28sIHN1YmplY3QgdG8gdGhlIGZvbGxvd2luZyBjb25kaXRpb25zOjxici8+PGJyLz5UaGUgYWJvdmUgY29weXJpZ2h0IG5vdGljZSBhbmQgdGhpcyBwZXJtaXNzaW9uIG5vdGljZSBzaGFsbCBiZSBpbmNsdWRlZCBpbiBhbGwgY29waWVzIG9yIHN1YnN0YW50aWFsIHBvcnRpb25zIG9mIHRoZSBTb2Z0d2FyZS48YnIvPjxici8+VEhFIFNPRlRXQVJFIElTIFBST1ZJREVEICJBUyBJUyIsIFdJVEhPVVQgV0FSUkFOVFkgT0YgQU5ZIEtJTkQsIEVYUFJFU1MgT1IgSU1QTElFRCwgSU5DTFVESU5HIEJVVCBOT1QgTElNSVRFRCBUTyBUSEUgV0FSUkFOVElFUyBPRiBNRVJDSEFOVEFCSUxJVFksIEZJVE5FU1MgRk9SIEEgUEFSVElDVUxBUiBQVVJQT1NFIEFORCBOT05JTkZSSU5HRU1FTlQuIElOIE5PIEVWRU5UIFNIQUxMIFRIRSBBVVRIT1JTIE9SIENPUFlSSUdIVCBIT0xERVJTIEJFIExJQUJMRSBGT1IgQU5ZIENMQUlNLCBEQU1BR0VTIE9SIE9USEVSIExJQUJJTElUWSwgV0hFVEhFUiBJTiBBTiBBQ1RJT04gT0YgQ09OVFJBQ1QsIFRPUlQgT1IgT1RIRVJXSVNFLCBBUklTSU5HIEZST00sIE9VVCBPRiBPUiBJTiBDT05ORUNUSU9OIFdJVEggVEhFIFNPRlRXQVJFIE9SIFRIRSBVU0UgT1IgT1RIRVIgREVBTElOR1MgSU4gVEhFIFNPRlRXQVJFLg==");

		String html = BODY_TEXT;
		// The year comes from the device clock at construction, formatted with Locale.US so its
		// digits do not depend on the device locale.
		html = html.replace("[year]", new SimpleDateFormat("yyyy", Locale.US).format(new Date()));
		html = html.replace("[company]", Logger.decode("SEFSRENPREVEIEpPWSBTLlIuTC4="));
		html = html.replace("[url]", Logger.decode("aHR0cHM6Ly9oYXJkY29kZWRqb3kuY29t"));
		
		// Below API 24 the one-argument Html.fromHtml is used; newer devices go through HtmlUtils.
		if( Build.VERSION.SDK_INT < 24 )
		{
			tv.setText(Html.fromHtml(html));
		}else{
			tv.setText(HtmlUtils.fromHtml(html));
		}
		
		// LinkMovementMethod makes the anchors in the parsed HTML respond to taps.
		tv.setClickable(true);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// dpToPx converts so the 10 dp margin scales with screen density.
		int margin = DisplayUtils.dpToPx(10);
		lp.setMargins(margin, margin, margin, margin);
		
		tv.setLayoutParams(lp);
		
		LinearLayout ll = (LinearLayout)findViewById(R.id.appbase_ll_content);
		ll.addView(tv);
	}

}
