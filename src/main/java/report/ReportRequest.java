package report;

import com.google.protobuf.ByteString;

/** the network a mediation event is reported for */
public final class ReportRequest {
    public final ByteString payload;

    /**
     * Keeps the given payload as it is; a null payload is not rejected here.
     */
    public ReportRequest(ByteString payload) {
        this.payload = payload;
    }
}
