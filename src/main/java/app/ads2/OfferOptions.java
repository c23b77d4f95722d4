package app.ads2;

import java.io.Serializable;

import app.ads.AdKey;

/** what an offer wall is opened for: the ad unit and extra request parameters */
public final class OfferOptions implements Serializable {
    /**
     * Serializing an instance needs AdKey to be Serializable too, or it throws
     * NotSerializableException.
     */
    public final AdKey adKey;
    public final String extraParams;

    public OfferOptions(AdKey adKey, String extraParams) {
        this.adKey = adKey;
        this.extraParams = extraParams;
    }
}
