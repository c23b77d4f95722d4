package app.view;

import java.lang.reflect.Array;
import java.util.ArrayList;

/** rows of a key (column 0) and a value (column 1), in the order they were put */
public final class DataTable {
    /**
     * Each row is a two-element array. Lookups scan every row, so time grows with the row count.
     */
    private final ArrayList<Object[]> rows = new ArrayList<Object[]>();
    // finds values; kept as Object like the views that read it
    public final Object index = new HashIndex(this);

    public int size() {
        return rows.size();
    }

    public Object get(int row, int column) {
        return rows.get(row)[column];
    }

    /** sets the value of the key, adding a row for a new key */
    public void put(Object key, Object value) {
        for (Object[] row : rows) {
            // A null key matches only a null key.
            if (row[0] == null ? key == null : row[0].equals(key)) {
                // An existing key keeps its position; only the value changes.
                row[1] = value;
                return;
            }
        }
        rows.add(new Object[]{key, value});
    }

    public void removeAt(int row) {
        rows.remove(row);
    }

    /**
     * Package-private; HashIndex.clear empties the table through it.
     */
    void clear() {
        rows.clear();
    }

    /** the column's values in a, or in a new array of a's type when a is too small */
    public Object[] toArray(Object[] a, int column) {
        int size = rows.size();
        // A smaller array is replaced by a new one of the same component type.
        Object[] result = a.length >= size ? a : (Object[]) Array.newInstance(a.getClass().getComponentType(), size);
        for (int i = 0; i < size; i++) {
            // A value that does not fit a's component type throws ArrayStoreException.
            result[i] = rows.get(i)[column];
        }
        if (result.length > size) {
            // Marks the end as Collection.toArray does: with length 5 and 3 rows, index 3 is set
            // to null and index 4 left alone.
            result[size] = null;
        }
        return result;
    }
}
