/*
 * Outcome of a mediated ad request: filled, no fill, or error.
 */
package mediation;

public enum AdResult {
    FILLED,
    NO_FILL,
    ERROR
}
