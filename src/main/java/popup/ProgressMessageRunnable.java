/*
 * Runnable with two roles chosen by mode. Mode 0 treats value as a string resource id, puts it in
 * a ProgressPopup's message view and makes that view visible. Any other mode treats source as a
 * Session. It hands the session's dialog, its payload length and value to a
 * TransferProgressRunnable posted through AppContext.runOnUi.
 */
package popup;

import android.view.View;
import android.widget.TextView;

import app.terminal.Session;
import app.ui.AppContext;

/**
 * {@code mode == 0} — показывает сообщение в {@code ProgressPopup};
 * иначе — передаёт прогресс сессии диалогу в UI-потоке.
 */
public final class ProgressMessageRunnable implements Runnable {
    public final int mode;
    public final Object source;
    public final int value;

    public ProgressMessageRunnable(Object source, int value, int mode) {
        this.mode = mode;
        this.source = source;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0: {
            TextView messageView = ((ProgressPopup)source).messageView;
            messageView.setText(value);
            messageView.setVisibility(View.VISIBLE);
            break;
        }

        default: {
            Session session = (Session)source;
            int length = session.payload.length;
            AppContext.runOnUi(new TransferProgressRunnable(session.dialog, length, value));
        }
        }
    }
}
