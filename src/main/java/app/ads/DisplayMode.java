/*
 * Two display modes for ads; AdState defaults to FULLSCREEN.
 */
package app.ads;

public enum DisplayMode {
    FULLSCREEN,
    DIALOG;
}
