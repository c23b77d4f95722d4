/*
 * Tells a network's no-fill outcome apart from other load errors.
 */
package app.mediation;

public enum LoadError {
    NO_FILL,
    ERROR
}
