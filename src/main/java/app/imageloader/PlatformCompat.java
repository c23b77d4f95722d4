/*
 * Base of the platform-specific helpers. getInstance picks one subclass by SDK level and keeps it,
 * while the abstract methods leave WebView, layer, handler and notification behaviour to the
 * subclasses. The static helpers do not use that instance: reflective object creation, a protobuf
 * record builder gated on an ad key, and a reflective text printer. In the printer,
 * reflectivePrintWithIndent and printField call each other to walk nested messages. toSnakeCase
 * names the fields and escapeBytes quotes string and byte values.
 */
package app.imageloader;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ads.AdKey;
import app.ads2.AdController;
import app.ads2.AdEnumHelper;
import app.ads2.Logger;
import app.ads2.InterstitialManager;
import app.ads2.EnumOrdinalMap;
import m.ProtoRecord;
import m.ProtoRecordBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public abstract class PlatformCompat {
  public static final InterstitialManager lock = new InterstitialManager();
  public static final LazyValue cache = new LazyValue(new AdController(6));

  public static DisplayCompat instance;
  public static volatile Boolean cachedResult;

  /**
   * Returns a platform implementation (may vary depending on running platform)
   */
  public static synchronized PlatformCompat getInstance() {
    // The method is synchronized on the class, so concurrent first calls create only one instance.
    if (instance == null) {
      int version = Build.VERSION.SDK_INT;

      // The highest level is tested first: 28 and up gets HandlerCompat, 26 to 27 gets
      // NotificationCompat, and anything lower gets DisplayCompat. For example, level 27 fails the
      // first test and matches the second.
      if (version >= 28) {
        instance = new HandlerCompat();
      } else if (version >= 26) {
        instance = new NotificationCompat();
      } else {
        instance = new DisplayCompat();
      }
    }
    return instance;
  }

  /**
   * A no-op hook that subclasses may override.
   */
  public void onActivityEvent(Activity activity, String name, String typeName) {}

  /**
   * Returns the default user agent, if any.
   */
  public String getUserAgent(Context context) {
    try {
      // Reaches the hidden two-argument WebSettings constructor by reflection and builds settings
      // with no WebView, only to read their default user-agent string.
      Constructor<WebSettings> ctor = WebSettings.class
          .getDeclaredConstructor(Context.class, WebView.class);
      ctor.setAccessible(true);
      try {
        WebSettings settings = ctor.newInstance(context, null);
        return settings.getUserAgentString();
      } finally {
        // The finally restores the accessible flag whether construction or the read succeeds or
        // throws.
        ctor.setAccessible(false);
      }
    } catch (Throwable ignored) {
      // Any failure, including this constructor not existing, falls back to the http.agent system
      // property, which is null when unset.
      return System.getProperty("http.agent");
    }
  }

  /**
   * Returns screen flags
   */
  public int getScreenFlags(Context context) {
    boolean screenOn;
    try {
      // Result codes are 2 when the screen is on, 1 when it is off, and 0 when the power service
      // lookup or call throws. A null service also ends up here, through a NullPointerException.
      screenOn = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    } catch (Throwable e) {
      Logger.logError("Problem getting screenflags from pm", e);
      return 0;
    }
    return screenOn ? 2 : 1;
  }

  /**
   * Returns boolean if current app is running as an instant app
   */
  public boolean isInstantApp(Context context) {
    try {
      // Detection rests only on whether this runtime class loads through the app's class loader.
      // Only ClassNotFoundException maps to false; other errors propagate.
      context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  public abstract int getFlavor();

  public abstract int getCapabilities();

  public Notification.Builder createNotificationBuilder(Activity activity) {
    return new Notification.Builder(activity);
  }

  public abstract Notification createNotification(Activity activity, String tag,
                                         String action, PendingIntent pendingIntent);

  public abstract Handler createHandler(Looper looper);

  /** sets up the channel of the SDK's notifications, on the Android levels that have channels */
  public void createNotificationChannel(Activity activity, String name, String description) {
  }

  public void setBackground(View view, android.graphics.drawable.Drawable background) {
    view.setBackground(background);
  }

  /**
   * Resumes the WebView.
   */
  public abstract void resumeWebView(WebView webView);

  /**
   * Pauses the WebView.
   */
  public abstract void pauseWebView(WebView webView);
  
  public abstract void setSoftwareLayer(View view);
  
  public abstract void enableHardwareAcceleration(Activity a);

  /**
   * Uses the no-argument constructor. Any failure, from a missing class to a throwing constructor,
   * is logged at INFO and returns null, so callers must check for null.
   */
  public static Object createInstance(String className) {
    try {
      return Class.forName(className).newInstance();
    } catch (Throwable t) {
      Log.println(Log.INFO, "AppBrain", "Could not create " + className + ", " + t);
      return null;
    }
  }

  /** calls a message's accessor, which cannot fail */
  private static Object invoke(Method method, Object message) {
    try {
      // Checked reflective exceptions are wrapped unchecked, so the printer methods need no throws
      // clause.
      return method.invoke(message);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Puts an underscore before each uppercase letter and lowercases it, so "fooBarBaz" becomes
   * "foo_bar_baz". A leading capital also gets one ("Id" gives "_id"), which is why callers
   * lowercase the first letter beforehand.
   */
  public static final String toSnakeCase(String text) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (Character.isUpperCase(c)) {
        result.append("_");
      }
      result.append(Character.toLowerCase(c));
    }
    return result.toString();
  }

  /**
   * Escapes bytes in the format used in protocol buffer text format, which is the same
   * as the format used for C string literals.  All bytes that are not printable 7-bit
   * ASCII characters are escaped, as well as backslash, single-quote, and double-quote
   * characters.  Characters for which no defined short-hand escape sequence is defined will
   * be escaped using 3-digit octal sequences.
   */
  public static String escapeBytes(ByteString input) {
    // The input size is only the initial capacity; escapes make the output longer.
    StringBuilder builder = new StringBuilder(input.size());
    for (int i = 0; i < input.size(); i++) {
      // byteAt gives a signed byte, so bytes 0x80 to 0xFF arrive as -128 to -1, fail the printable
      // range test and go to the octal branch.
      int b = input.byteAt(i);
      switch (b) {
        // Java does not recognize \a or \v, apparently.
        case 0x07:
          builder.append("\\a");
          break;
        case '\b':
          builder.append("\\b");
          break;
        case '\f':
          builder.append("\\f");
          break;
        case '\n':
          builder.append("\\n");
          break;
        case '\r':
          builder.append("\\r");
          break;
        case '\t':
          builder.append("\\t");
          break;
        case 0x0b:
          builder.append("\\v");
          break;
        case '\\':
          builder.append("\\\\");
          break;
        case '\'':
          builder.append("\\\'");
          break;
        case '"':
          builder.append("\\\"");
          break;
        default:
          // Space through tilde is printed as is; backslash and both quotes were already caught by
          // their own cases.
          if (b >= 0x20 && b <= 0x7e) {
            builder.append((char) b);
          } else {
            builder.append('\\');
            // The unsigned shift and masks take three octal digits from the low eight bits even
            // when b is negative. For example, byte 0xC8 arrives as b = -56 and yields digits 3,
            // 1, 0, giving \310.
            builder.append((char) ((b >>> 6 & 3) + '0'));
            builder.append((char) ((b >>> 3 & 7) + '0'));
            builder.append((char) ((b & 7) + '0'));
          }
          break;
      }
    }
    return builder.toString();
  }

  /**
   * The orientation is 1-based: ordinalMap[orientation - 1] selects the flag to use, 1 for
   * key.isBanner and 2 for key.interstitial, while any other entry disables. A disabled result
   * returns null, and an orientation of 0 or beyond the table throws
   * ArrayIndexOutOfBoundsException.
   */
  public static ProtoRecord buildProto(AdKey key, int orientation) {
    int[] mapping = EnumOrdinalMap.ordinalMap;
    int target = orientation - 1;
    boolean enabled;
    switch (mapping[target]) {
      case 1:
        enabled=key.isBanner;
        break;
     case 2:
        enabled=key.interstitial;
        break;
      default: enabled = false; break;
    }

    if (!enabled) return null;

    // Before each field write the code calls copyOnWrite and reads builder.instance again, since
    // the copy may replace the object held before. Bits 1 and 2 of bitField0 mark orientation and
    // value as set.
    ProtoRecordBuilder builder = (ProtoRecordBuilder) ProtoRecord.DEFAULT_INSTANCE.toBuilder();
    builder.copyOnWrite();
    ProtoRecord bp = (ProtoRecord) builder.instance;
    bp.bitField0 |= 1;
    bp.orientation = AdEnumHelper.toOrientationCode(orientation);
    int type = key.id;
    builder.copyOnWrite();
    bp = (ProtoRecord) builder.instance;
    bp.bitField0 |= 2;
    bp.value = type;
    return (ProtoRecord) builder.build();
  }

  /**
   * Appends the fields of a message to the builder, one per line, by reflecting on its
   * generated getters; fields holding their default value are skipped.
   */
  public static void reflectivePrintWithIndent(MessageLite message, StringBuilder builder, int indent) {
    // Indexes the class's declared methods three ways: all by name, no-argument ones by name, and
    // no-argument getters in a TreeSet, so fields print in alphabetical getter order.
    HashMap<String, Method> nameToNoArgMethod = new HashMap<>();
    HashMap<String, Method> nameToMethod = new HashMap<>();
    TreeSet<String> getters = new TreeSet<>();
    for (Method method : message.getClass().getDeclaredMethods()) {
      nameToMethod.put(method.getName(), method);
      if (method.getParameterTypes().length == 0) {
        nameToNoArgMethod.put(method.getName(), method);
        if (method.getName().startsWith("get")) {
          getters.add(method.getName());
        }
      }
    }
    for (String getter : getters) {
      // Every name here starts with "get", so this strips that prefix.
      String suffix = getter.replaceFirst("get", "");
      boolean isList = suffix.endsWith("List");
      boolean hasValue = true;
      // A getter ending in List, but not OrBuilderList, is treated as a repeated field, and its
      // name drops the four letters "List". For example, getTagsList gives "tags", and each
      // element is then printed under that name.
      if (isList && !suffix.endsWith("OrBuilderList")) {
        String camelCase = suffix.substring(0, 1).toLowerCase() + suffix.substring(1, suffix.length() - 4);
        Method listMethod = nameToNoArgMethod.get("get".concat(suffix));
        if (listMethod != null) {
          printField(builder, indent, toSnakeCase(camelCase),
              invoke(listMethod, message));
          continue;
        }
      }
      // Other getters count as fields only if a matching set method exists. A FooBytes getter is
      // skipped when a plain getFoo also exists, so a string's bytes view is not printed a second
      // time.
      if (nameToMethod.get("set".concat(suffix)) != null
          && (!suffix.endsWith("Bytes")
              || !nameToNoArgMethod.containsKey("get" + suffix.substring(0, suffix.length() - 5)))) {
        String camelCase = suffix.substring(0, 1).toLowerCase() + suffix.substring(1);
        Method getMethod = nameToNoArgMethod.get("get".concat(suffix));
        Method hasMethod = nameToNoArgMethod.get("has".concat(suffix));
        if (getMethod != null) {
          Object value = invoke(getMethod, message);
          // With no has method, presence is inferred by comparison with the type's default: false,
          // 0, 0.0, an empty string or ByteString, the identical default message instance, or an
          // enum at ordinal 0. Values of any other non-enum type are always printed.
          if (hasMethod == null) {
            boolean isDefault;
            if (value instanceof Boolean) {
              isDefault = !(Boolean) value;
            } else if (value instanceof Integer) {
              isDefault = (Integer) value == 0;
            } else if (value instanceof Float) {
              isDefault = ((Float) value).floatValue() == 0.0F;
            } else if (value instanceof Double) {
              isDefault = ((Double) value).doubleValue() == 0.0;
            } else if (value instanceof String) {
              isDefault = value.equals("");
            } else if (value instanceof ByteString) {
              isDefault = value.equals(ByteString.EMPTY);
            } else if (value instanceof MessageLite) {
              isDefault = value == ((GeneratedMessageLite) value).getDefaultInstanceForType();
            } else {
              isDefault = value instanceof Enum && ((Enum<?>) value).ordinal() == 0;
            }
            if (isDefault) {
              hasValue = false;
            }
          } else {
            // With a has method, its result alone decides, so an explicitly set default value
            // still prints.
            hasValue = (Boolean) invoke(hasMethod, message);
          }
          if (hasValue) {
            printField(builder, indent, toSnakeCase(camelCase), value);
          }
        }
      }
    }
  }

  /**
   * A list is expanded into one call per element, with the same name and indent, so an empty list
   * appends nothing. Any other value starts a new line indented by indent spaces.
   */
  public static final void printField(StringBuilder builder, int indent, String name, Object object) {
    if (object instanceof List) {
      for (Object entry : (List<?>) object) {
        printField(builder, indent, name, entry);
      }
      return;
    }
    builder.append('\n');
    for (int i = 0; i < indent; i++) {
      builder.append(' ');
    }
    builder.append(name);
    if (object instanceof String) {
      builder.append(": \"");
      String text = (String) object;
      // Strings are encoded as UTF-8 before escaping, so a non-ASCII character becomes several
      // octal escapes; "é" prints as \303\251.
      builder.append(escapeBytes(ByteString.copyFromUtf8(text)));
      builder.append('"');
      return;
    }
    if (object instanceof ByteString) {
      builder.append(": \"");
      builder.append(escapeBytes((ByteString) object));
      builder.append('"');
      return;
    }
    if (object instanceof GeneratedMessageLite) {
      builder.append(" {");
      // A nested message prints its fields at indent + 2, then closes with a brace on its own line
      // at the original indent.
      reflectivePrintWithIndent((GeneratedMessageLite) object, builder, indent + 2);
      builder.append("\n");
      for (int i = 0; i < indent; i++) {
        builder.append(' ');
      }
      builder.append("}");
      return;
    }
    // Numbers, booleans, enums and any other values print through toString after a colon and a
    // space.
    builder.append(": ");
    builder.append(object.toString());
  }
}
