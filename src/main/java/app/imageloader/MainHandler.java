package app.imageloader;

import android.os.Handler;
import android.os.Looper;

import handlers.StreamPumpRunnable;

/** runs a pump on the main thread every delay ms */
public final class MainHandler {
    public final Object handler = new Handler(Looper.getMainLooper());
    public final Object runnable;
    public final long delay = 20L;

    public MainHandler(StreamPumpRunnable pump) {
        runnable = new StreamPumpRunnable(this, pump);
    }
}
