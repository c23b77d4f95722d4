/*
 * Holds the state of one pending ad request: its helper, request message, done flag, result
 * listener, id, and a priority that defaults to -1.
 */
package app.ads2;

import app.ads.AdEventListener;
import m.Kind;

public final class PendingRequest {
    public final AdNetworkHelper context;
    public boolean done;
    public final Kind listener;
    public AdEventListener result;
    public Integer requestId;
    public int priority = -1;

    public PendingRequest(AdNetworkHelper adNetworkHelper, Kind requestMessage) {
        this.context = adNetworkHelper;
        this.listener = requestMessage;
    }
}
