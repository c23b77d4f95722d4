/*
 * Static helpers that map small 1-based integer codes for ad view options to names, paddings and
 * array indexes.
 */
package app.ads;

public abstract class AdEnums {

    /**
     * Returns a copy of the first n entries of sizes, so copyPrefix(3) gives {1, 2, 3}; n above 8
     * or below 0 throws.
     */
    public static int[] copyPrefix(int n) {
        int[] out = new int[n];
        System.arraycopy(sizes, 0, out, 0, n);
        return out;
    }

    public static final int[] sizes = new int[] { 1, 2, 3, 4, 5, 6, 7, 8 };

    /**
     * Maps border size codes from parseBorderSize to padding: MEDIUM parses to 3, which gives 4;
     * any other code throws NullPointerException.
     */
    public static int toPadding(int s) {
        switch (s) {
        case 1: return  0;
        case 2: return  2;
        case 3: return  4;
        case 4: return  8;
        }
        throw null;
    }

    /**
     * Turns a 1-based code into a 0-based index, so 3 becomes 2; code 0 throws
     * NullPointerException.
     */
    public static int toIndex(int e) {
        if (e == 0) { throw null; }
        return e -1;
    }

    public static String themeName(int e) {
        switch (e) {
        case 1: return "SMART";
        case 2: return "LIGHT";
        case 3: return "DARK";
        }
        return "null";
    }

    public static String adModeName(int e) {
        switch (e) {
        case 1: return "SMART";
        case 2: return "MORE_APPS";
        case 3: return "SINGLE_APP";
        }
        return "null";
    }

    public static String visibilityName(int e) {
        switch (e) {
        case 1: return "FROM_DASHBOARD";
        case 2: return "OFF";
        case 3: return "ON";
        }
        return "null";
    }

    public static int parseBorderSize(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("NONE")) {
            return 1;
        }
        if (name.equals("SMALL")) {
            return 2;
        }
        if (name.equals("MEDIUM")) {
            return 3;
        }
        if (name.equals("LARGE")) {
            return 4;
        }
        throw new IllegalArgumentException("No enum constant com.appbrain.AdService.BorderSize." + name);
    }
}
