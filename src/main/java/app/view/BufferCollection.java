/*
 * Collection view of column 1 of a DataTable. Lookups go through the table's HashIndex, entries
 * are read with table.get(i, 1), and removals use removeAt, so every change writes through to the
 * table. Adding is unsupported.
 */
package app.view;

import java.util.Collection;
import java.util.Iterator;

public final class BufferCollection implements Collection {
   public final DataTable table;

   public BufferCollection(DataTable table) {
      this.table = table;
   }

   public final boolean add(Object o) {
      throw new UnsupportedOperationException();
   }

   public final boolean addAll(Collection collection) {
      throw new UnsupportedOperationException();
   }

   /**
    * Clears the index directly instead of removing entries one by one through the table.
    */
   public final void clear() {
      ((HashIndex)this.table.index).clear();
   }

   public final boolean contains(Object o) {
      return ((HashIndex)this.table.index).indexOf(o) >= 0;
   }

   public final boolean containsAll(Collection collection) {
      Iterator it = collection.iterator();

      // Returns false at the first element that is not contained, and true for an empty argument.
      while(true) {
         do {
            if (!it.hasNext()) {
               return true;
            }
         } while(this.contains(it.next()));

         return false;
      }
   }

   public final boolean isEmpty() {
      return this.table.size() == 0;
   }

   public final Iterator iterator() {
      // The iterator walks the same column 1 as the other methods.
      return new TableIterator(this.table, 1);
   }

   public final boolean remove(Object o) {
      DataTable table = this.table;
      int idx = ((HashIndex)table.index).indexOf(o);
      if (idx >= 0) {
         table.removeAt(idx);
         return true;
      } else {
         return false;
      }
   }

   public final boolean removeAll(Collection collection) {
      DataTable table = this.table;
      int size = table.size();
      boolean modified = false;

      // After removeAt(i) the next entry shifts into slot i, so i and size both go back by one to
      // check that slot again. For example, removing at index 0 of 3 leaves i at 0 and size at 2.
      for(int i = 0; i < size; ++i) {
         Object item = table.get(i, 1);
         if (collection.contains(item)) {
            table.removeAt(i);
            --i;
            --size;
            modified = true;
         }
      }

      return modified;
   }

   public final boolean retainAll(Collection collection) {
      DataTable table = this.table;
      int size = table.size();
      boolean modified = false;

      // Uses the same shift-and-recheck step as removeAll, but removes the entries the argument
      // does not contain.
      for(int i = 0; i < size; ++i) {
         Object item = table.get(i, 1);
         if (!collection.contains(item)) {
            table.removeAt(i);
            --i;
            --size;
            modified = true;
         }
      }

      return modified;
   }

   public final int size() {
      return this.table.size();
   }

   public final Object[] toArray() {
      DataTable table = this.table;
      int size = table.size();
      Object[] result = new Object[size];

      for(int i = 0; i < size; ++i) {
         result[i] = table.get(i, 1);
      }

      return result;
   }

   public final Object[] toArray(Object[] a) {
      // Delegates to the table, passing the same column 1.
      return this.table.toArray(a, 1);
   }
}
