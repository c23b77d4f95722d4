/*
 * Builds a static table whose first four slots hold 1 to 4. Its size is the length of
 * AdEnums.copyPrefix(4), and any slot beyond the fourth stays zero.
 */
package app.ads2;

import app.ads.AdEnums;

public abstract class EnumOrdinalMap {
    public static final int[] ordinalMap = new int[AdEnums.copyPrefix(4).length];
    static {
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
