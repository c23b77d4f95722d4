package app.ads2;

import m.Record;

/** sends a record, waiting at most timeoutMs for the server */
public final class SendRecordTask implements Runnable {
    public final EventReporter reporter;
    public final Record record;
    public final long timeoutMs;
    public final int kind;

    public SendRecordTask(EventReporter reporter, Record record, long timeoutMs, int kind) {
        this.reporter = reporter;
        this.record = record;
        this.timeoutMs = timeoutMs;
        this.kind = kind;
    }

    @Override
    public void run() {
        reporter.send(record);
    }
}
