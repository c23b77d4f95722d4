package app.view;

/** finds a value's row in a table */
public final class HashIndex {
    private final DataTable table;

    HashIndex(DataTable table) {
        this.table = table;
    }

    /** the first row whose value equals the object, or -1 */
    public int indexOf(Object value) {
        // A null value hashes to 0, as null rows do below.
        int hash = value == null ? 0 : value.hashCode();
        for (int i = 0; i < table.size(); i++) {
            Object v = table.get(i, 1);
            // The hash check skips most equals calls; equal hashes still need equals.
            if ((v == null ? 0 : v.hashCode()) == hash && (v == null ? value == null : v.equals(value))) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        // Empties the whole table, not just the index.
        table.clear();
    }
}
