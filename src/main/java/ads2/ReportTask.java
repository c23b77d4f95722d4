/*
 * Background job that sends one AdProto report through EventReporter under the "owr" call name.
 */
package ads2;

import java.io.IOException;

import app.ads2.EventReporter;
import app.ads2.Logger;
import app.imageloader.AsyncJob;
import m.AdProto;

/** sends an offer wall's impression report as the "owr" call */
public final class ReportTask extends AsyncJob {
    public final AdProto report;

    public ReportTask(AdProto report) {
        this.report = report;
    }

    @Override
    public Object doInBackground() {
        try {
            EventReporter.getInstance().sendRequest(report, "owr");
            // TRUE means sent; an IOException gives FALSE and only a warning log, with no retry
            // here.
            return Boolean.TRUE;
        } catch (IOException e) {
            Logger.warn("Offer wall report not sent: " + e.getMessage());
            return Boolean.FALSE;
        }
    }
}
