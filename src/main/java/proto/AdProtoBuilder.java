/*
 * Builder for AdProto, starting from its default instance.
 */
package proto;

import m.AdProto;

/**
 * Builder of AdProto.
 */
public final class AdProtoBuilder extends proto.MessageBuilder {

    public AdProtoBuilder() {
        super(AdProto.DEFAULT_INSTANCE);
    }
}
