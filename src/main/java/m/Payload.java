/*
 * Lite protobuf message holding a string at field 2 and raw bytes at field 3, with presence in
 * bits 0x02 and 0x04 of bitField0; no field here uses bit 0x01. Writing, sizing, merging and
 * stream parsing follow one pattern, in which a field takes part only when its bit is set. New
 * builders come from EnvelopeBuilder, and parsing starts from the frozen DEFAULT_INSTANCE.
 */
package m;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * A request or response of the ad API: the call name and the serialized message.
 */
public final class Payload extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final Payload DEFAULT_INSTANCE;

    public int bitField0;

    public String name = "";
    /**
     * ByteString is immutable, so every fresh instance can share the one empty value.
     */
    public ByteString data = ByteString.EMPTY;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x02) == 0x02) {
            output.writeString(2, name);
        }
        if ((bitField0 & 0x04) == 0x04) {
            output.writeBytes(3, data);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Returns the cached size once it is known; -1 means it has not been computed.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x02) == 0x02) {
            size += CodedOutputStream.computeStringSize(2, name);
        }
        if ((bitField0 & 0x04) == 0x04) {
            // Bytes cost a tag, a length varint and the raw bytes: 3 bytes of data at field 3 come
            // to 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeBytesSize(3, data);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Payload();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                // Strings and ByteString cannot change, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new EnvelopeBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Payload other = (Payload) arg1;
                name = visitor.visitString((bitField0 & 0x02) == 0x02, name, (other.bitField0 & 0x02) == 0x02, other.name);
                // In a merge the other's bytes replace this data outright; the two are not joined.
                data = visitor.visitByteString((bitField0 & 0x04) == 0x04, data, (other.bitField0 & 0x04) == 0x04, other.data);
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
                        // 18 is field 2 length-delimited (2 × 8 + 2) and 26 is field 3 (3 × 8 +
                        // 2); any other non-zero tag goes to the unknown-field path.
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 18:
                            bitField0 |= 0x02;
                            name = input.readString();
                            break;
                        case 26:
                            bitField0 |= 0x04;
                            data = input.readBytes();
                            break;
                        default:
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // I/O failures are wrapped as InvalidProtocolBufferException, and both kinds
                    // leave as RuntimeException.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Built once under the class lock and published through the volatile field.
                if (PARSER == null) {
                    synchronized (Payload.class) {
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
        // Frozen so that the shared template cannot be changed by any caller.
        DEFAULT_INSTANCE = new Payload();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
