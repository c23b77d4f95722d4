/*
 * A String-to-protobuf Map saved in the "InstallTrackingMap" preference, one entry per line as the
 * key, a space, and the NO_WRAP Base64 message. The first call to any method loads the HashMap
 * through ensureLoaded. Each put, putAll, remove and clear then rewrites the whole preference,
 * while lookups and views delegate to the HashMap.
 */
package app.ads2;

import android.util.Base64;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.imageloader.AppBrainPrefs;
import app.imageloader.PrefsEditor;
import app.imageloader.SettingsEditor;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class InstallTrackingMap implements Map<String, GeneratedMessageLite> {
  public HashMap<String, GeneratedMessageLite> map;
  public final Parser context;

  public InstallTrackingMap(Parser context) {
    this.context = context;
  }

  public final void ensureLoaded() {
    if (this.map == null) {
      this.map = new HashMap();
      // Splitting with limit 2 cuts at the first space only, so the key ends there and the rest of
      // the line is the payload. Lines without a space, lines with an empty key, and values that
      // parseMessage returns null for are all skipped.
      String[] lines = AppBrainPrefs.instance.getSdkPrefs().getString("InstallTrackingMap", "").split("\n");
      int count = lines.length;

      for (int index = 0; index < count; ++index) {
        String name = lines[index];
        String[] parts = name.split(" ", 2);
        if (parts.length == 2) {
          String key = parts[0];
          GeneratedMessageLite value = (GeneratedMessageLite) Logger.parseMessage(this.context, parts[1]);
          if (key.length() > 0 && value != null) {
            this.map.put(parts[0], value);
          }
        }
      }
    }

  }

  /**
   * Line order follows HashMap iteration and is not stable. A key containing a space or a newline
   * would not read back as the same entry.
   */
  public final void saveToPrefs() {
    StringBuilder builder = new StringBuilder();
    Iterator<Entry<String, GeneratedMessageLite>> iterator = this.map.entrySet().iterator();

    while (iterator.hasNext()) {
      Entry<String, GeneratedMessageLite> entry = iterator.next();
      if (builder.length() > 0) {
        builder.append("\n");
      }

      builder.append(entry.getKey());
      builder.append(" ");
      String encoded = Base64.encodeToString(entry.getValue().toByteArray(), Base64.NO_WRAP);
      builder.append(encoded);
    }

    String data = builder.toString();
    SettingsEditor prefs = AppBrainPrefs.instance.getSdkPrefs();
    PrefsEditor editor = new PrefsEditor(prefs);
    editor.putString("InstallTrackingMap", data);
    AppBrainPrefs.applyEdits(editor);
  }

  public final void clear() {
    this.ensureLoaded();
    this.map.clear();
    this.saveToPrefs();
  }

  public final boolean containsKey(Object key) {
    this.ensureLoaded();
    return this.map.containsKey(key);
  }

  public final boolean containsValue(Object value) {
    this.ensureLoaded();
    return this.map.containsValue(value);
  }

  /**
   * The set, like keySet and values, is a live view; writes made through it change memory but are
   * saved only by a later put, remove or clear.
   */
  public final Set<Entry<String, GeneratedMessageLite>> entrySet() {
    this.ensureLoaded();
    return this.map.entrySet();
  }

  public final GeneratedMessageLite get(Object key) {
    this.ensureLoaded();
    return this.map.get(key);
  }

  public final boolean isEmpty() {
    this.ensureLoaded();
    return this.map.isEmpty();
  }

  public final Set<String> keySet() {
    this.ensureLoaded();
    return this.map.keySet();
  }

  public final GeneratedMessageLite put(String key, GeneratedMessageLite value) {
    this.ensureLoaded();
    GeneratedMessageLite previous = this.map.put(key, value);
    this.saveToPrefs();
    return previous;
  }

  /**
   * Saves even when the given map is empty.
   */
  public final void putAll(Map<? extends String, ? extends GeneratedMessageLite> entries) {
    this.ensureLoaded();
    this.map.putAll(entries);
    this.saveToPrefs();
  }

  /**
   * Saves even when the key was absent and nothing changed.
   */
  public final GeneratedMessageLite remove(Object key) {
    this.ensureLoaded();
    GeneratedMessageLite removed = this.map.remove(key);
    this.saveToPrefs();
    return removed;
  }

  public final int size() {
    this.ensureLoaded();
    return this.map.size();
  }

  public final Collection<GeneratedMessageLite> values() {
    this.ensureLoaded();
    return this.map.values();
  }
}
