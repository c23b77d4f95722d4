/*
 * Load state of one network's ad in a mediated group.
 */
package mediation;

public enum AdStatus {
    LOADING,
    LOADED,
    FAILED
}
