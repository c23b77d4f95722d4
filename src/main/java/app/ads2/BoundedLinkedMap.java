/*
 * Insertion-ordered map capped at 32 entries: inserting a 33rd evicts the oldest.
 */
package app.ads2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedLinkedMap
    extends LinkedHashMap {
  @Override
  public final boolean removeEldestEntry(
      Map.Entry eldest) {
    return size() > 32;
  }
}
