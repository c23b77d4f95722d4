/*
 * Static shared state: a one-shot readiness latch plus a sample array and its count.
 */
package app.imageloader;

import java.util.concurrent.CountDownLatch;

public abstract class LoadState {
    public static final CountDownLatch readyLatch = new CountDownLatch(1);
    public static long sampleCount;
    public static long[] samples;
}
