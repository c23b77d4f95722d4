/*
 * Walks one column of a DataTable by row index and reads each row live through get. A removal made
 * through this iterator shifts the index so that no row is skipped.
 */
package app.view;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** walks one column of a table; remove() takes the current row out */
public final class TableIterator implements Iterator {
    private final DataTable table;
    private final int column;
    /**
     * Index of the row that the next call to next returns.
     */
    private int next;
    /**
     * Allows one remove for each next.
     */
    private boolean canRemove;

    public TableIterator(DataTable table, int column) {
        this.table = table;
        this.column = column;
    }

    @Override
    public boolean hasNext() {
        return next < table.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        canRemove = true;
        return table.get(next++, column);
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        // The current row is next - 1. Removing it moves the later rows down one place, so
        // stepping next back keeps it on the row that follows.
        table.removeAt(--next);
        canRemove = false;
    }
}
