package app.ads2;

import app.proto.InterstitialEvent;

/**
 * A test applied to one InterstitialEvent.
 */
public interface AdFilter {
   boolean matches(InterstitialEvent record);
}
