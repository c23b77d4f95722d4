package app.ads2;

/** reports a problem with the SDK's setup */
public final class IssueReporter {
    private static final IssueReporter instance = new IssueReporter();

    public static IssueReporter getInstance() {
        return instance;
    }

    /** the name of setup problem number */
    public static String issue(int number) {
        // For example, 3 gives "setup_issue_3".
        return "setup_issue_" + number;
    }

    public void report(String issue) {
        AdPrefs.incrementCounter(issue);
        // Counted locally, then sent in the background as a level-4 record.
        EventReporter.getInstance().report(EventReporter.createRecord(4).setName(issue));
    }
}
