/*
 * Popup saying a feature is available only in the full version, with a button to a store link. The
 * constructor fills the [x] placeholder of a string resource with the feature name and inflates
 * the layout. It routes every button, and the popup itself, to BasePopup's shared click listener,
 * and rebalances button widths when the label lengths differ sharply. handleClick always dismisses
 * first. For either ok button it then opens the stored link with a VIEW intent, if a link was
 * resolved.
 */
package popup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ads2.AppUtils;
import app.ui.AppContext;

import com.callelin.serialterminal.R;

public final class AskPopup extends BasePopup {
    public final String linkUrl;

    public AskPopup(String title, String featureName, String url) {
        super();
        String message = AppContext.getActivity()
                .getString(R.string.available_only_in_full_version)
                .replace("[x]", featureName);
        String okText = AppContext.getActivity().getString(R.string.btn_get_full_version);
        String cancelText = AppContext.getActivity().getString(R.string.btn_ok);

        this.inflater.inflate(R.layout.appbase_popup_ask, this);
        TextView tvTitle = this.findViewById(R.id.appbase_tv_title);
        TextView tvMessage = this.findViewById(R.id.appbase_tv_message);


        if (title != null) {
            tvTitle.setText(title);
        }

        if (message == null) {
            tvMessage.setVisibility(GONE);
        } else {
            tvMessage.setVisibility(VISIBLE);
            tvMessage.setText(message);
        }

        ImageButton btnOk = this.findViewById(R.id.appbase_btn_ok);
        ImageButton btnCancel = this.findViewById(R.id.appbase_btn_cancel);
        Button okText2 = this.findViewById(R.id.appbase_btn_ok_text);
        Button cancelText2 = this.findViewById(R.id.appbase_btn_cancel_text);

        btnOk.setOnClickListener(this.outsideClickListener);
        btnCancel.setOnClickListener(this.outsideClickListener);
        okText2.setOnClickListener(this.outsideClickListener);
        cancelText2.setOnClickListener(this.outsideClickListener);

        this.setOnClickListener(this.outsideClickListener);

        okText2.setText(okText);
        cancelText2.setText(cancelText);

        // Only the text buttons are shown; the image buttons stay hidden but keep listeners, and
        // handleClick accepts either ok id.
        btnOk.setVisibility(GONE);
        btnCancel.setVisibility(GONE);
        okText2.setVisibility(VISIBLE);
        cancelText2.setVisibility(VISIBLE);

        // With an ok label over 10 characters and a cancel label under 5, say 12 and 2, ok gets
        // weight 0.7 and cancel 1.3. The next branch mirrors this, and any other lengths keep the
        // layout's own weights.
        if ((okText.length() > 10) && (cancelText.length() < 5)) {
            LayoutParams params;
            params = (LayoutParams) okText2.getLayoutParams();
            params.weight = 0.7f;
            params = (LayoutParams) cancelText2.getLayoutParams();
            params.weight = 1.3f;
        }
        else if ((cancelText.length() > 10) && (okText.length() < 5)) {
            LayoutParams params;
            params = (LayoutParams) cancelText2.getLayoutParams();
            params.weight = 0.7f;
            params = (LayoutParams) okText2.getLayoutParams();
            params.weight = 1.3f;
        }



        // A null link hides the ok text button, leaving only cancel, and handleClick then opens
        // nothing.
        this.linkUrl = AppUtils.getStoreLink("com.example.serialterminalpro", url);
        if (this.linkUrl == null) {
            View v = this.findViewById(R.id.appbase_btn_ok_text);
            if (v != null) {
                v.setVisibility(GONE);
            }
        }
    }


    @Override
    public final void onDismiss() {

    }


    @Override
    public final void handleClick(View v) {
        // Every routed click dismisses, including cancel and the popup background; only the ok ids
        // do more.
        AppContext.dismissPopup(this);

        int id = v.getId();
        if ((id == R.id.appbase_btn_ok) || (id == R.id.appbase_btn_ok_text)) {
            if (this.linkUrl != null) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.linkUrl));
                AppContext.getActivity().startActivity(intent);
            }
        }
    }
}
