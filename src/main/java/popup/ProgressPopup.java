/*
 * Abstract file-sending progress popup with a title, a hidden message line and a bar scaled from 0
 * to 1000. Its setters touch no views themselves; each hands a Runnable to AppContext.runOnUi. A
 * resource message uses ProgressMessageRunnable, a string message uses AdActionTask with code 6,
 * and progress uses ProgressUpdater. Cancel dismisses the popup and then calls the subclass's
 * onDismiss.
 */
package popup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AdActionTask;
import app.ui.AppContext;

import com.callelin.serialterminal.R;

public abstract class ProgressPopup extends BasePopup {
    public final ProgressBar progressBar;
    public final TextView messageView;

    public ProgressPopup() {
        String title = AppContext.getString(R.string.title_sending_file);

        this.inflater.inflate(R.layout.appbase_popup_progress, this);

        TextView tvTitle = this.findViewById(R.id.appbase_tv_title);

        this.messageView = this.findViewById(R.id.appbase_tv_message);
        this.progressBar = this.findViewById(R.id.appbase_pb_progress);

        ImageButton btnCancel = this.findViewById(R.id.appbase_btn_cancel);

        if (title != null) {
            tvTitle.setText(title);
        }

        this.messageView.setVisibility(GONE);
        // A max of 1000 gives steps of one thousandth; ProgressUpdater sets the same max again on
        // each update.
        this.progressBar.setMax(1000);
        this.progressBar.setProgress(0);

        btnCancel.setOnClickListener(this.outsideClickListener);
    }


    @Override
    public final void handleClick(View v) {
        AppContext.dismissPopup(this);
        this.onDismiss();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }


    public void setMessage(int messageId) {
        AppContext.runOnUi(new ProgressMessageRunnable(this, messageId, 0));
    }

    /**
     * progress is a fraction of the whole; for example, 0.25 shows as 250 of 1000.
     */
    public void setProgress(float progress) {
        AppContext.runOnUi(new ProgressUpdater(this, progress));
    }

    public void setMessage(String message) {
        AppContext.runOnUi(new AdActionTask(this, message, 6));
    }
}
