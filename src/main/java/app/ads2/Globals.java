/*
 * Holds a single AdPrefs instance, created when this class loads.
 */
package app.ads2;

public abstract class Globals {

    public static final AdPrefs prefs = new AdPrefs();
}
