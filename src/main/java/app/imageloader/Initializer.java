package app.imageloader;

import java.util.concurrent.LinkedBlockingQueue;

/** runs posted work in order on its own thread, once started */
public final class Initializer {
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    private Thread thread;

    public void post(Runnable runnable) {
        queue.add(runnable);
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new Thread(() -> {
            while (true) {
                try {
                    queue.take().run();
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace(System.err);
                }
            }
        }, "AppBrainQueue");
        thread.setDaemon(true);
        thread.start();
    }
}
