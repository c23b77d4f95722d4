/*
 * Protobuf-lite message holding one optional Detail sub-message as field 1. A null detail is
 * written and sized as Detail's default instance when the presence bit is set, and a repeated
 * field 1 in the input is merged into the earlier Detail rather than replacing it. New builders
 * are ConfigProtoBuilder instances.
 */
package model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

import m.Detail;

/**
 * A configuration request.
 */
public final class ConfigProto extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final ConfigProto DEFAULT_INSTANCE;

    /**
     * Bit 0x01 marks detail as present; it alone decides whether field 1 is written.
     */
    public int bitField0;

    public Detail detail;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            // With the bit set but detail null, Detail's default instance is written in its place.
            output.writeMessage(1, detail == null ? Detail.DEFAULT_INSTANCE : detail);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeMessageSize(1, detail == null ? Detail.DEFAULT_INSTANCE : detail);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigProto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new ConfigProtoBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ConfigProto other = (ConfigProto) arg1;
                // visitMessage merges the two Details on a merge, so fields set only in this
                // detail survive.
                detail = visitor.visitMessage(detail, other.detail);
                // Presence bits are combined only for a merge.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0 |= other.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1, length-delimited.
                        case 10: {
                            // When a Detail is already present, a builder of it is kept so the
                            // newly read one can be merged in; an earlier and a later field 1 in
                            // the same input end up as their field-by-field merge.
                            GeneratedMessageLite.Builder sub = (bitField0 & 0x01) == 0x01 && detail != null ? detail.toBuilder() : null;
                            detail = (Detail) input.readMessage(Detail.DEFAULT_INSTANCE.getParserForType(), registry);
                            if (sub != null) {
                                sub.mergeFrom(detail);
                                detail = (Detail) sub.buildPartial();
                            }
                            // The bit is set after the read so the check above still sees the
                            // earlier state.
                            bitField0 |= 0x01;
                            break;
                        }
                        default:
                            // Unknown tags are kept; false ends parsing.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors leave unchecked, IOExceptions wrapped as
                    // InvalidProtocolBufferException first.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is created once under the class lock.
                if (PARSER == null) {
                    synchronized (ConfigProto.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Frozen default shared by the parser and builders.
        DEFAULT_INSTANCE = new ConfigProto();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
