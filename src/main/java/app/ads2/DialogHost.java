package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** what shows an SDK dialog: a dialog fragment, or the SDK's own activity */
public interface DialogHost {
    /** whether the dialog fills its own activity */
    boolean isStandalone();

    /** moves the dialog to the SDK's activity; false when it stays */
    boolean showInActivity();

    /** true once the host is gone from its activity (its fragment no longer added, its activity finishing) */
    boolean isAttached();

    void close();

    Context getContext();

    Activity getActivity();

    /**
     * DialogState hands these arguments to the dialog's createView.
     */
    Bundle getArguments();
}
