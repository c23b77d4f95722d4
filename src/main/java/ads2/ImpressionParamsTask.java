/*
 * Parses a page's impression data and merges it into the AdProto that the bridge's response
 * builder holds. A status is copied only when present, and the parsed ads are appended to the
 * report's ad list.
 */
package ads2;

import com.appbrain.web.OfferWallBridge;

import m.AdProto;
import proto.MessageBuilder;
import proto.SizeTracker;

/** takes the impression parameters a page hands over into the wall's report */
public final class ImpressionParamsTask implements Runnable {
    public final OfferWallBridge bridge;
    public final String data;
    public final long timeDecoded;
    public final int kind;

    public ImpressionParamsTask(OfferWallBridge bridge, String data, long timeDecoded, int kind) {
        this.bridge = bridge;
        this.data = data;
        this.timeDecoded = timeDecoded;
        this.kind = kind;
    }

    @Override
    public void run() {
        SizeTracker params = OfferWallBridge.parseImpData(data);
        // Data that does not parse leaves the report unchanged.
        if (params == null) {
            return;
        }
        MessageBuilder builder = OfferWallBridge.getResponseBuilder(bridge);
        // copyOnWrite is called before builder.instance is cast and its fields are written
        // directly.
        builder.copyOnWrite();
        AdProto report = (AdProto) builder.instance;
        // Bit 1 of the parsed flags marks a status as present; the report records it under its own
        // bit 2.
        if ((params.bitField0 & 1) == 1) {
            report.bitField0 |= 2;
            report.status = params.status;
        }
        if (!params.adList.isEmpty()) {
            // A read-only list is swapped for a mutable copy sized for both lists, e.g. 3 existing
            // plus 2 new gives capacity 5, before addAll.
            if (!report.adList.isModifiable()) {
                report.adList = report.adList.mutableCopyWithCapacity(report.adList.size() + params.adList.size());
            }
            report.adList.addAll(params.adList);
        }
    }
}
