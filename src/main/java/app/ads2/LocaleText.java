/*
 * Maps fixed text numbers to English strings in a SparseArray that is filled once at class load.
 * get ignores its language argument and returns an empty string for any number missing from the
 * table; for example, get("de", 5) returns "".
 */
package app.ads2;

import android.util.SparseArray;

/** the SDK's own texts, by number */
public final class LocaleText {
    private static final SparseArray<String> texts = new SparseArray<String>();
    private static String locale = "en";

    static {
        texts.put(0, "More apps");
        texts.put(1, "Discover great apps");
        texts.put(2, "Apps you may like");
        texts.put(3, "Top free apps");
        texts.put(4, "Install now");
        texts.put(17, "More apps for you");
        texts.put(23, "Take a look");
        texts.put(24, "Try them now");
        texts.put(25, "Loading...");
        texts.put(32, "App alerts");
        texts.put(33, "Messages from this app");
    }

    private LocaleText() {
    }

    /** the text of the number, in English, the only language the SDK has */
    public static String get(String language, int number) {
        // Only the static block writes to texts, so reads made after class initialisation see the
        // full table.
        String text = texts.get(number);
        return text != null ? text : "";
    }

    public static void setLocale(String language, int unused) {
        locale = language;
    }
}
