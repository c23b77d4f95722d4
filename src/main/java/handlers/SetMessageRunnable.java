/*
 * Deferred action that sets a TextHolder to options[index]; disabled chooser entries use it, so
 * picking one touches only the holder.
 */
package handlers;

import app.text.TextHolder;

public final class SetMessageRunnable implements Runnable {
    public final TextHolder store;
    public final String[] options;
    public final int index;


    public SetMessageRunnable(TextHolder store, String[] options, int index) {
        this.store = store;
        this.options = options;
        this.index = index;
    }

    @Override
    public final void run() {
        this.store.setText(this.options[this.index]);
    }
}
