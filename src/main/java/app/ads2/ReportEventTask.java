package app.ads2;

/** reports an event's name at a level */
public final class ReportEventTask implements Runnable {
    public final EventReporter reporter;
    public final String event;
    public final int level;

    public ReportEventTask(EventReporter reporter, String event, int level) {
        this.reporter = reporter;
        this.event = event;
        this.level = level;
    }

    @Override
    public void run() {
        reporter.report(EventReporter.createRecord(level).setName(event));
    }
}
