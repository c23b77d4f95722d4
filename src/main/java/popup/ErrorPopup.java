/*
 * Popup showing an error message, given either as text or as a string resource id resolved through
 * the current activity. A null message hides the text view. The cancel button closes the popup
 * through the shared listener: handleClick dismisses it and then calls onDismiss, which subclasses
 * may override.
 */
package popup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.AppContext;

import com.callelin.serialterminal.R;

public class ErrorPopup extends BasePopup {
    public ErrorPopup(int messageRes) {
        this(AppContext.getActivity().getString(messageRes));
    }

    public ErrorPopup(String message) {
        this.inflater.inflate(R.layout.appbase_popup_error, this);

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
    public void onDismiss() {

    }


    @Override
    public final void handleClick(View v) {
        AppContext.dismissPopup(this);
        this.onDismiss();
    }
}
