/*
 * Callback contract with four lifecycle-style events and a size change.
 */
package app.ads2;

public interface SliderCallbacks {
  void onStart();

  void onStop();

  void onPause();

  void onResume();

  void onSizeChanged(int w, int h);
}
