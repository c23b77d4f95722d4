/*
 * One shared AdController, built with arguments 4 and 0, that InterstitialBuilder consults.
 */
package app.ads2;

public abstract class Defaults  {
  public static final AdController DEFAULT_CONFIG = new AdController(4, 0);
}
