package app.ads2;

import m.Detail;
import m.SummaryBuilder;
import model.ConfigProtoBuilder;
import proto.AdProtoBuilder;
import proto.MessageBuilder;

/** wraps a request for the ad API; the requests that carry a header get it */
public final class RequestBuilder extends PayloadBuilder {
    private final ConsentSetter headers = new ConsentSetter(0);

    public RequestBuilder() {
        this(0);
    }

    public RequestBuilder(int variant) {
        super(variant);
    }

    @Override
    public void populate(MessageBuilder builder, Detail header) {
        if (builder instanceof AdProtoBuilder || builder instanceof ConfigProtoBuilder || builder instanceof SummaryBuilder) {
            headers.populate(builder, header);
        }
    }
}
