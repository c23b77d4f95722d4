/*
 * Bundle for one typed send. ConnectionThread reads dataField and delimiterField when the thread
 * runs, and SendButtonTask later appends the sent text to history and clears dataField.
 */
package app.terminal;

import android.widget.EditText;

import app.activity.AppActivity;
import app.connection.SendController;
import app.imageloader.CacheEntry;
import app.serial.ui.SerialRxListener;
import app.ui.AppContext;

public final class PayloadSendRequest {

    public final SendController connection; public final ByteSink sink;
    /**
     * history.data must hold a List<String>, because SendButtonTask casts it to one.
     */
    public final CacheEntry history;
    public final EditText dataField, delimiterField;
    public final String dataMode;
    public final AppActivity activity;
    /**
     * Requests built by this constructor always have verbose set to false.
     */
    public final boolean verbose;

    public PayloadSendRequest(SendController connection, SerialRxListener sink, CacheEntry history, EditText dataField, EditText delimiterField, String dataMode) {
        this.connection = connection;
        this.sink = sink;
        this.history = history;
        this.dataField = dataField;
        this.delimiterField = delimiterField;
        this.dataMode = dataMode;
        this.activity = AppContext.getActivity();
        this.verbose = false;
    }
}
