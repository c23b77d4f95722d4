/*
 * Static lookups that turn small 1-based codes into other codes, String.format patterns, a flag
 * and display names. The lookups keep no state, so they can be called in any order. Most reject an
 * unknown code by throwing NullPointerException through throw null. The three name lookups for
 * states, triggers and policies instead return the four-letter string "null". Two further helpers
 * return normally only when handed null and throw ClassCastException otherwise.
 */
package app.ads2;

import app.ads.AdEnums;

public abstract class AdEnumHelper {
    /**
     * Passes through whatever AdEnums.copyPrefix(8) returns, with no check here.
     */
    public static int[] allValues() {
        return AdEnums.copyPrefix(8);
    }

    /**
     * Accepts only 1 and 2 and returns them unchanged; any other value throws
     * NullPointerException.
     */
    public static int toOrientationCode(int value) {
        if (value != 1) {
            if (value != 2) {
                throw null;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Maps 1 to 4 onto patterns with one %d slot for String.format, e.g. code 2 with 300 gives
     * "=w300" and code 4 with 64 gives "=s64-c".
     */
    public static String toFormatTemplate(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value != 4) {
                        throw null;
                    }
                    return "=s%d-c";
                }
                return "=h%d";
            }
            return "=w%d";
        }
        return "=s%d";
    }

    /**
     * Returns 1 to 5 unchanged, so the switch only validates the range and throws
     * NullPointerException outside it.
     */
    public static int toSizeCode(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                throw null;
        }
    }

    /**
     * Validates and returns the value unchanged like toSizeCode, but over 1 to 6.
     */
    public static int toPlacementCode(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            default:
                throw null;
        }
    }

    /**
     * True only for 8; 1 to 7 give false and anything else throws.
     */
    public static boolean isFlagEnabled(int value) {
        switch (value) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                return false;
            case 8:
                return true;
            default:
                throw null;
        }
    }

    /**
     * Shifts 1 to 8 up by two, e.g. 5 gives 7 and 8 gives 10; other values throw.
     */
    public static int toLayoutCode(int value) {
        switch (value) {
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 7;
            case 6:
                return 8;
            case 7:
                return 9;
            case 8:
                return 10;
            default:
                throw null;
        }
    }

    /**
     * Returns normally only for null; any Fetcher instance throws ClassCastException.
     */
    public static void checkNullCast(Fetcher fetcher) {
        if (fetcher != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Applies the same null-only rule to any Object.
     */
    public static void checkNullCastAny(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static String toAdTypeName(int value) {
        if (value != 1) {
            if (value == 2) {
                return "BANNER";
            }
            throw null;
        }
        return "INTERSTITIAL";
    }

    public static String toFormatName(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value == 4) {
                        return "WEB_VIEW";
                    }
                    throw null;
                }
                return "NOTIFICATION";
            }
            return "SLIDER";
        }
        return "DIALOG";
    }

    /**
     * Unknown codes yield the literal text "null", not a null reference, so a null check on the
     * result never catches them.
     */
    public static String toStateName(int value) {
        if (value == 1) {
            return "CLOSED";
        }
        if (value == 2) {
            return "PRELOADING";
        }
        if (value == 3) {
            return "PRELOADED";
        }
        if (value == 4) {
            return "PRELOAD_SCHEDULED";
        }
        if (value == 5) {
            return "SHOWING";
        }
        if (value == 6) {
            return "SHOWING_WITHOUT_PRELOAD";
        }
        if (value != 7) {
            return "null";
        }
        return "SHOWING_WITH_PENDING_PRELOAD";
    }

    /**
     * Uses the same "null"-string fallback as toStateName for codes other than 1 and 2.
     */
    public static String toTriggerName(int value) {
        if (value == 1) {
            return "USER_COMEBACK";
        }
        if (value != 2) {
            return "null";
        }
        return "ACTIVITY_STARTED";
    }

    /**
     * Only 1 is named; every other code gives "null".
     */
    public static String toPolicyName(int value) {
        if (value != 1) {
            return "null";
        }
        return "INTEGRITY_ONLY";
    }
}
