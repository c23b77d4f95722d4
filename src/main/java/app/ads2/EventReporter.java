/*
 * Queues the SDK's own records and posts each one to the server as a "rec" request on one
 * background daemon thread. createRecord makes a builder with the level already set. report builds
 * the record on the caller's thread and hands the sending to the executor. send calls the
 * inherited sendRequest, which wraps the message through this class's createRequest and its
 * RequestBuilder.
 */
package app.ads2;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.net.ApiClient;
import m.EnvelopeBuilder;
import m.Record;
import m.RecordBuilder;

/** sends the SDK's own records (errors, counters) to the server as "rec" calls */
public final class EventReporter extends ApiClient {
    private static EventReporter instance;

    /**
     * One worker thread keeps records in the order they were submitted, and as a daemon it never
     * keeps the process alive; PingScheduler reuses this same executor for its pings.
     */
    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AppBrainRecords");
        t.setDaemon(true);
        return t;
    });
    private final RequestBuilder requests = new RequestBuilder();

    private EventReporter() {
        super(PreferencesEditor.shared);
    }

    /**
     * Synchronized so that two threads calling for the first time still create only one instance.
     */
    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    /** a record of the level */
    public static RecordBuilder createRecord(int level) {
        RecordBuilder builder = new RecordBuilder();
        // Makes sure the builder owns a mutable message before its fields are written directly
        // below.
        builder.copyOnWrite();
        Record record = (Record) builder.instance;
        // Marks the level as present in the presence bits, alongside the value written next.
        record.bitField0 |= 0x40;
        record.level_ = level;
        return builder;
    }

    /** sends the record in the background */
    public void report(final RecordBuilder builder) {
        // The record is built on the caller's thread, so only a finished message is handed to the
        // worker.
        final Record record = (Record) builder.build();
        executor.execute(() -> send(record));
    }

    /** sends the record now; a failure is only logged */
    public void send(Record record) {
        try {
            sendRequest(record, "rec");
        } catch (IOException e) {
            Logger.warn("Record not sent: " + e.getMessage());
        }
    }

    @Override
    public EnvelopeBuilder createRequest(GeneratedMessageLite message, String name) {
        return requests.buildDefaultPayload(message, name);
    }
}
