/*
 * Abstract step in the compat chain; adds nothing to CompatLevel1.
 */
package app.imageloader;

public abstract class CompatLevel2 extends CompatLevel1 {
}
