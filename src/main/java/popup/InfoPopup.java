/*
 * Abstract popup showing an information message with a single cancel button, built the same way as
 * ErrorPopup from its own layout. A null message hides the text view. Subclasses must supply
 * onDismiss, which handleClick calls after dismissing.
 */
package popup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.AppContext;

import com.callelin.serialterminal.R;

public abstract class InfoPopup extends BasePopup {
    public InfoPopup(String message) {
        this.inflater.inflate(R.layout.appbase_popup_info, this);

        TextView tvTitle = this.findViewById(R.id.appbase_tv_title);

        TextView tvMessage = this.findViewById(R.id.appbase_tv_message);

        ImageButton btnCancel = this.findViewById(R.id.appbase_btn_cancel);

        if (message == null) {
            tvMessage.setVisibility(GONE);
        } else {
            tvMessage.setVisibility(VISIBLE);
            tvMessage.setText(message);
        }

        btnCancel.setOnClickListener(this.outsideClickListener);
    }


    @Override
    public final void handleClick(View v) {
        // Closing dismisses first and then calls onDismiss, as ErrorPopup does.
        AppContext.dismissPopup(this);
        this.onDismiss();
    }
}
