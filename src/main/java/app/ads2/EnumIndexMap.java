/*
 * Maps AdEnums indexes to small values for switches such as the one in AdViewBuilder.createAd:
 * index 0 maps to 1, 1 to 2, 2 to 3, and any later index stays 0.
 */
package app.ads2;

import app.ads.AdEnums;

public abstract class EnumIndexMap {
    public static final int[] ordinalMap;

    static {
        int[] map = new int[AdEnums.copyPrefix(3).length];
        ordinalMap = map;
        try {
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
