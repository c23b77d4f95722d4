package app.ads;

/**
 * Why an ad could not be shown.
 */
public enum AdErrorType {
    /**
     * There were no ads available to show.
     */
    NO_FILL,

    /**
     * There was a problem while loading or showing an ad.
     */
    ERROR,
}
