/*
 * Presents the newest 32 protobuf events as a List that is saved in the "SendAppEvents" preference
 * as newline-separated NO_WRAP Base64 strings. Every public method first calls ensureLoaded, which
 * fills the backing ArrayList from the preference on first use. Adding methods then trim to 32 and
 * rewrite the whole preference. Removing and set calls rewrite it without trimming. Read methods
 * delegate straight to the ArrayList.
 */
package app.ads2;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.imageloader.AppBrainPrefs;
import app.imageloader.PrefsEditor;
import app.imageloader.SettingsEditor;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class AppEventList implements List<GeneratedMessageLite> {
  /**
   * Null until ensureLoaded runs; afterwards it holds the entries oldest first, because adds
   * append at the end and trimming removes index 0.
   */
  public ArrayList<GeneratedMessageLite> events;
  /**
   * Handed to Logger.parseMessage with each stored line to rebuild the messages.
   */
  public final Parser context;

  public AppEventList(Parser context) {
    this.context = context;
  }

  public final void ensureLoaded() {
    if (this.events == null) {
      this.events = new ArrayList();
      // An empty preference still splits into one empty line; any line for which parseMessage
      // returns null is skipped rather than failing the load.
      String[] lines = AppBrainPrefs.instance.getSdkPrefs().getString("SendAppEvents", "").split("\n");
      int count = lines.length;

      for (int index = 0; index < count; ++index) {
        String line = lines[index];
        GeneratedMessageLite event = (GeneratedMessageLite) Logger.parseMessage(this.context, line);
        if (event != null) {
          this.events.add(event);
        }
      }

      // Trims stored data that holds more than 32 entries but does not save, so the trimmed form
      // is only written by the next mutating call.
      this.trimToLimit("init");
    }

  }

  /**
   * 32 is the limit on stored events; above it a warning carrying info is logged before the oldest
   * entries are removed.
   */
  public final void trimToLimit(String info) {
    if (this.events.size() > 32) {
      Logger.warn("Collection size was " + this.events.size() + ", > " + 32 + " @" + info);

      // Removing at index 0 drops the oldest first, e.g. 35 entries lose their first 3.
      while (this.events.size() > 32) {
        this.events.remove(0);
      }
    }

  }

  /**
   * NO_WRAP keeps each encoded message on one line, so the newline separators are the only line
   * breaks and ensureLoaded splits the value back into exactly one string per message.
   */
  public final void saveToPrefs() {
    StringBuilder builder = new StringBuilder();
    Iterator<GeneratedMessageLite> iterator = this.events.iterator();

    while (iterator.hasNext()) {
      GeneratedMessageLite event = iterator.next();
      if (builder.length() > 0) {
        builder.append("\n");
      }

      String encoded = Base64.encodeToString(event.toByteArray(), Base64.NO_WRAP);
      builder.append(encoded);
    }

    String data = builder.toString();
    SettingsEditor prefs = AppBrainPrefs.instance.getSdkPrefs();
    PrefsEditor editor = new PrefsEditor(prefs);
    editor.putString("SendAppEvents", data);
    AppBrainPrefs.applyEdits(editor);
  }

  /**
   * Inserts before trimming, so an insert at index 0 into a full list of 32 is removed again at
   * once by the trim.
   */
  public final void add(int index, GeneratedMessageLite event) {
    this.ensureLoaded();
    this.events.add(index, event);
    this.trimToLimit("add_index");
    this.saveToPrefs();
  }

  public final boolean add(GeneratedMessageLite event) {
    this.ensureLoaded();
    boolean added = this.events.add(event);
    this.trimToLimit("add");
    this.saveToPrefs();
    return added;
  }

  /**
   * Trims and saves only when the ArrayList reports a change, so an empty collection writes
   * nothing.
   */
  public final boolean addAll(Collection<? extends GeneratedMessageLite> collection) {
    this.ensureLoaded();
    boolean changed;
    if (this.events.addAll(collection)) {
      changed = true;
      this.trimToLimit("addAll");
      this.saveToPrefs();
    } else {
      changed = false;
    }
    return changed;
  }

  public final boolean addAll(int index, Collection<? extends GeneratedMessageLite> collection) {
    this.ensureLoaded();
    boolean changed;
    if (this.events.addAll(index, collection)) {
      changed = true;
      this.trimToLimit("addAll");
      this.saveToPrefs();
    } else {
      changed = false;
    }
    return changed;
  }

  public final void clear() {
    this.ensureLoaded();
    this.events.clear();
    this.saveToPrefs();
  }

  public final boolean contains(Object element) {
    this.ensureLoaded();
    return this.events.contains(element);
  }

  public final boolean containsAll(Collection<?> collection) {
    this.ensureLoaded();
    return this.events.containsAll(collection);
  }

  public final GeneratedMessageLite get(int index) {
    this.ensureLoaded();
    return this.events.get(index);
  }

  public final int indexOf(Object element) {
    this.ensureLoaded();
    return this.events.indexOf(element);
  }

  public final boolean isEmpty() {
    this.ensureLoaded();
    return this.events.isEmpty();
  }

  public final Iterator<GeneratedMessageLite> iterator() {
    this.ensureLoaded();
    return this.events.iterator();
  }

  public final int lastIndexOf(Object element) {
    this.ensureLoaded();
    return this.events.lastIndexOf(element);
  }

  public final ListIterator<GeneratedMessageLite> listIterator() {
    this.ensureLoaded();
    return this.events.listIterator();
  }

  public final ListIterator<GeneratedMessageLite> listIterator(int index) {
    this.ensureLoaded();
    return this.events.listIterator(index);
  }

  /**
   * Removal can only shrink the list, so no trim is needed before the save.
   */
  public final GeneratedMessageLite remove(int index) {
    this.ensureLoaded();
    GeneratedMessageLite removed = this.events.remove(index);
    this.saveToPrefs();
    return removed;
  }

  /**
   * Saves only when an element was actually removed.
   */
  public final boolean remove(Object element) {
    this.ensureLoaded();
    boolean changed;
    if (this.events.remove(element)) {
      changed = true;
      this.saveToPrefs();
    } else {
      changed = false;
    }

    return changed;
  }

  public final boolean removeAll(Collection<?> collection) {
    this.ensureLoaded();
    boolean changed;
    if (this.events.removeAll(collection)) {
      changed = true;
      this.saveToPrefs();
    } else {
      changed = false;
    }

    return changed;
  }

  public final boolean retainAll(Collection<?> collection) {
    this.ensureLoaded();
    boolean changed;
    if (this.events.retainAll(collection)) {
      changed = true;
      this.saveToPrefs();
    } else {
      changed = false;
    }
    return changed;
  }

  /**
   * Saves on every set, even when the new element equals the old one.
   */
  public final GeneratedMessageLite set(int index, GeneratedMessageLite event) {
    this.ensureLoaded();
    GeneratedMessageLite previous = this.events.set(index, event);
    this.saveToPrefs();
    return previous;
  }

  public final int size() {
    this.ensureLoaded();
    return this.events.size();
  }

  /**
   * Returns a live view of the backing list; changes made through it, or through the iterators
   * above, reach memory but are written to the preference only by a later mutating call.
   */
  public final List<GeneratedMessageLite> subList(int fromIndex, int toIndex) {
    this.ensureLoaded();
    return this.events.subList(fromIndex, toIndex);
  }

  public final Object[] toArray() {
    this.ensureLoaded();
    return this.events.toArray();
  }

  public final <T> T[] toArray(T[] array) {
    this.ensureLoaded();
    return this.events.toArray(array);
  }
}
