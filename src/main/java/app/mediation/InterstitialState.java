/*
 * Names the states an interstitial holder takes, starting at LOADING.
 */
package app.mediation;

public enum InterstitialState {
    LOADING,
    LOADING_TIMEOUT,
    LOADED,
    OPENING,
    OPENED,
    CLOSED,
    FAILED
}
