/*
 * A single-method callback that receives a loaded result as a plain Object.
 */
package app.imageloader;

public interface ResultCallback {
  void onResult(Object value);
}
