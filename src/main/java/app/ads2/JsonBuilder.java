/*
 * Accumulates JSON object members or URL query parameters in one StringBuilder and renders them.
 * appendField writes a quoted key and a value, turning arrays and collections into bracketed lists
 * and escaping each element through appendJsonValue. appendParam adds &name=value pairs to the
 * same buffer. formatJson wraps the members in braces and strips layout whitespace, while toString
 * returns the raw buffer only in mode 0. Nothing resets the buffer, so fields accumulate for the
 * object's lifetime.
 */
package app.ads2;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class JsonBuilder {
    public final StringBuilder builder;
    public final int mode;

    public static void appendJsonValue(StringBuilder sb, Object obj) {
        if (obj instanceof String) {
            // Backslashes are doubled first so that the backslashes added by the later
            // replacements are not doubled again; "/" also becomes "\/".
            String escapeUnicode = escapeUnicode(((String) obj).replace("\\", "\\\\").replace("\b", "\\b").replace("\f", "\\f").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t").replace("\"", "\\\"").replace("/", "\\/"));
            sb.append("\"");
            sb.append(escapeUnicode);
            sb.append("\"");
            return;
        }
        // Non-strings are written through toString without quotes, so numbers and booleans come
        // out as JSON literals; a null element throws NullPointerException here.
        sb.append(obj.toString());
    }

    private static String escapeUnicode(String str) {
        StringBuilder sb = new StringBuilder();
        for (char ch : str.toCharArray()) {
            if (ch > 127) {
                String upperCase = Integer.toHexString(ch).toUpperCase();
                sb.append("\\u" + ("0000" + upperCase).substring(upperCase.length()));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public JsonBuilder(int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.builder = new StringBuilder();
        } else {
            this.builder = new StringBuilder();
        }
    }

    public final void appendField(String key, Serializable value) {
        StringBuilder sb = this.builder;
        // A separator precedes every field except the first, judged by whether the buffer is
        // empty, so text added by appendParam counts too.
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append("\"");
        // The key is written without escaping, so it must not contain quotes or backslashes.
        sb.append(key);
        sb.append("\": ");
        // A null value keeps "null" as the closing text, giving "key": null.
        String closing = "null";
        if (value != null) {
            if (value.getClass().isArray()) {
                sb.append("[ ");
                int length = Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    appendJsonValue(sb, Array.get(value, i));
                    sb.append(", ");
                }
                // Trims the trailing ", " only when something was written: int[]{1,2} gives [ 1, 2
                // ], and an empty array gives "[  ]".
                if (length > 0) {
                    sb.setLength(sb.length() - 2);
                }
                closing = " ]";
            } else if (value instanceof Collection) {
                sb.append("[ ");
                Collection collection = (Collection) value;
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    appendJsonValue(sb, it.next());
                    sb.append(", ");
                }
                if (!collection.isEmpty()) {
                    sb.setLength(sb.length() - 2);
                }
                closing = " ]";
            } else {
                appendJsonValue(sb, value);
                // Scalars return early so that no closing text is appended.
                return;
            }
        }
        sb.append(closing);
    }

    public final void appendParam(String name, String value) {
        // Name and value are appended as given, with no URL encoding, and always with a leading
        // "&".
        this.builder.append("&").append(name).append("=").append(value);
    }

    // Drops newlines and spaces outside string literals, except a space right after ':' or ','.
    public final String formatJson() {
        boolean afterColon = false;
        String str = "{ " + this.builder.toString() + " }";
        StringBuilder sb = new StringBuilder();
        boolean afterComma = false;
        boolean inString = false;
        char prev = 0;
        for (char ch : str.toCharArray()) {
            if (ch != '\n') {
                if (ch != ' ') {
                    if (ch == '\"') {
                        // A quote toggles the in-string state unless the previous kept char was a
                        // backslash, so an escaped \" inside a string does not end it.
                        if (prev != '\\') {
                            inString = !inString;
                        }
                        sb.append(ch);
                    } else {
                        sb.append(ch);
                        if (ch != ',') {
                            if (ch != ':') {
                                afterColon = false;
                            } else if (!inString) {
                                afterColon = true;
                            }
                        } else if (!inString) {
                            afterComma = true;
                        }
                    }
                } else if (inString || afterComma || afterColon) {
                    sb.append(ch);
                    afterColon = false;
                    afterComma = false;
                } else {
                    continue;
                }
            } else if (inString) {
                sb.append(ch);
            } else {
                continue;
            }
            // Two backslashes in a row reset prev to 0, so an escaped backslash right before a
            // quote does not hide the closing quote.
            prev = (ch != '\\' || prev != '\\') ? ch : (char) 0;
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        // Only mode 0 exposes the buffer; other modes return Object's default class-and-hash text.
        switch (this.mode) {
            case 0:
                return this.builder.toString();
            default:
                return super.toString();
        }
    }
}
