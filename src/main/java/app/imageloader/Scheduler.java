package app.imageloader;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** runs work later on a background thread */
public final class Scheduler {
    private static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "AppBrainScheduler");
        t.setDaemon(true);
        return t;
    });

    private Scheduler() {
    }

    public static void runDelayed(Runnable runnable, long delayMs) {
        executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }
}
