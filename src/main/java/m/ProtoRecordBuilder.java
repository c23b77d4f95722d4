/*
 * Builder for ProtoRecord messages, started from ProtoRecord's frozen default instance.
 */
package m;

/**
 * Builder of ProtoRecord.
 */
public final class ProtoRecordBuilder extends proto.MessageBuilder {

    public ProtoRecordBuilder() {
        super(ProtoRecord.DEFAULT_INSTANCE);
    }
}
