package app.ads2;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

/** the content of a dialog fragment that shows an SDK dialog */
public final class DialogState {
    public BaseDialog dialog;
    public long startTime;

    /** builds the dialog's view */
    public View create(AlertDialogFragment host, Bundle saved) {
        // A recreated fragment keeps its first start time from the saved "StartTime";
        // elapsedRealtime is unaffected by clock changes.
        startTime = saved != null ? saved.getLong("StartTime", SystemClock.elapsedRealtime()) : SystemClock.elapsedRealtime();
        dialog = new OfferwallFragment(host);
        return dialog.createView(host.getArguments(), saved);
    }

    public void markResumed() {
        // Before create runs there is no dialog, so nothing happens.
        if (dialog != null) {
            dialog.onShown();
        }
    }

    /** whether the dialog used the Back press itself */
    public boolean consumeBack() {
        return dialog != null && dialog.handleBackPressed();
    }
}
