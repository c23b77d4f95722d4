/*
 * Action run when a chooser entry is picked: it shows values[index] in the EditText and stores
 * options[index] in the TextHolder.
 */
package handlers;

import android.widget.EditText;

import app.text.TextHolder;

public final class SetTextRunnable implements Runnable {
    public final EditText input;
    public final String[] values;
    public final int index;
    public final TextHolder store;
    public final String[] options;


        public SetTextRunnable(EditText input, String[] values, int index, TextHolder store, String[] options) {
            this.input = input;
            this.values = values;
            this.index = index;
            this.store = store;
            this.options = options;
        }

        @Override
        public final void run() {
            // Both arrays are read at one index, so they must be parallel and longer than index,
            // or run throws ArrayIndexOutOfBoundsException.
            this.input.setText(this.values[this.index]);
            this.store.setText(this.options[this.index]);
        }
    }
