package app.ads2;

import java.util.concurrent.CountDownLatch;

/** finds the device's ad id; without Play services, a hashed Android id */
public final class Loader {
    public final CountDownLatch latch = new CountDownLatch(1);
    public ActivityTargetFilter config;

    /** the Android id, as an ad id whose tracking is limited */
    public ActivityTargetFilter load() {
        // true marks tracking as limited. Neither latch nor config is touched here.
        return new ActivityTargetFilter(new AndroidIdSupplier().get(), true, 1);
    }
}
