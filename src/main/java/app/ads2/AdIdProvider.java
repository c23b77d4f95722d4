/*
 * Reads the device advertising ID through Google Play services and wraps the ID and the
 * limit-ad-tracking flag in an ActivityTargetFilter in mode 1, so its toString prints both.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public abstract class AdIdProvider {
  public static ActivityTargetFilter fetchAdInfo(Context context) throws IOException {
    try {
      try {
        AdvertisingIdClient.Info adInfo =
            AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new ActivityTargetFilter(adInfo.getId(),
            adInfo.isLimitAdTrackingEnabled(), 1);
      } catch (GooglePlayServicesRepairableException e) {
        // A repairable Play services error becomes IOException and an unavailable one
        // IllegalStateException; the outer catch passes every throwable on unchanged.
        throw new IOException();
      } catch (GooglePlayServicesNotAvailableException e) {
        throw new IllegalStateException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The return type only lets callers write throw rethrow(...); this line always throws.
    throw (T) thrown;
  }
}
