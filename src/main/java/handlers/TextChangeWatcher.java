/*
 * Keeps a TextHolder in step with an editable field by copying the whole text after each edit. The
 * before and during callbacks do nothing.
 */
package handlers;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.TextHolder;

public final class TextChangeWatcher implements TextWatcher {
    public final TextHolder store;

    public TextChangeWatcher(TextHolder store) {
        this.store = store;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.store.setText(s.toString());
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
