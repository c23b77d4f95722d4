/*
 * Receives the result of a referrer-service connection and then tears the connection down. Only
 * response code 0 leads to reading the referrer through InstallReferrerTracker; code 3 is logged
 * and other codes are ignored. Whatever the code, the client is unbound and cleared, and the
 * tracker's latch is counted down so that a thread waiting on it resumes.
 */
package app.ads2;

import ads.internal.ReferrerClient;

import android.content.Context;

public final class ReferrerConnection {
    public final InstallReferrerTracker service;
    public final ReferrerClient session;

    public ReferrerConnection(InstallReferrerTracker reader, Context context, ReferrerClient client) {
        this.service = reader;
        this.session = client;
    }

    public final void onResult(int responseCode) {
        InstallReferrerTracker reader = this.service;
        ReferrerClient client = this.session;
        if (responseCode != 0) {
            if (responseCode == 3) {
                Logger.warn("developer error");
            }
        } else {
            try {
                InstallReferrerTracker.handleResponse(reader, client);
            } catch (Exception e) {
                Logger.reportException("handle_referrer_resp", e);
            }
        }
        client.state = 3;
        if (client.connection != null) {
            Logger.log("Unbinding from service.");
            client.context.unbindService(client.connection);
            client.connection = null;
        }
        client.service = null;
        reader.latch.countDown();
    }
}
