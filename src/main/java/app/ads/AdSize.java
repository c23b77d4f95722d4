/*
 * Four ad size options; only their names and declaration order are defined.
 */
package app.ads;

public enum AdSize {
    STANDARD,
    LARGE,
    RESPONSIVE,
    MATCH_PARENT
}
