package app.ads2;

import java.io.IOException;
import java.util.concurrent.Executor;

import app.imageloader.Scheduler;
import app.proto.StatusMessage;
import messages.ConfigUpdate;
import proto.MessageBuilder;

/** sends the SDK's status ping and applies the configuration it answers with; a ping that fails is tried again a few times */
public final class PingScheduler {
    private static PingScheduler instance;

    /**
     * Shares the record thread, so pings and records go out one at a time, in order.
     */
    public final Executor executor = EventReporter.getInstance().executor;
    /**
     * Volatile because the sending thread writes it and scheduleNext reads it.
     */
    private volatile boolean lastFailed;
    private int retries;

    public static synchronized PingScheduler getInstance() {
        if (instance == null) {
            instance = new PingScheduler();
        }
        return instance;
    }

    public static MessageBuilder newStatusBuilder() {
        return (MessageBuilder) StatusMessage.DEFAULT_INSTANCE.toBuilder();
    }

    public static void report(StatusMessage status) {
        PingScheduler scheduler = getInstance();
        try {
            // the answer is the configuration the server holds for this app
            byte[] answer = EventReporter.getInstance().sendRequest(status, "ping");
            // InvalidProtocolBufferException is an IOException, so an answer that does not parse
            // also counts as a failed ping.
            Globals.prefs.saveRecord((ConfigUpdate) ConfigUpdate.DEFAULT_INSTANCE.getParserForType().parseFrom(answer));
            scheduler.lastFailed = false;
            // A success resets the count, so later failures get three tries again.
            scheduler.retries = 0;
        } catch (IOException e) {
            scheduler.lastFailed = true;
        }
    }

    /** tries a failed ping again after delayMs, at most three times */
    public void scheduleNext(long delayMs) {
        // After three retries, further calls do nothing until a successful ping resets the count.
        if (lastFailed && retries < 3) {
            retries++;
            // The delay runs on the Scheduler, then the ping is handed to the send thread.
            Scheduler.runDelayed(() -> executor.execute(new TimedUpdateTask(this)), delayMs);
        }
    }
}
