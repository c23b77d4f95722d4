/*
 * Lite protobuf message of two int32 fields, orientation at field 1 and value at field 2, with
 * presence bits 0x01 and 0x02 in bitField0. Output, size, merge and parse act on a field only when
 * its bit is set, and unknown fields read from the stream are kept and written back at the end.
 * ProtoRecordBuilder builds it, starting from the frozen DEFAULT_INSTANCE.
 */
package m;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * An ad format and its orientation.
 */
public final class ProtoRecord extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final ProtoRecord DEFAULT_INSTANCE;

    public int bitField0;

    /**
     * Zero is the unset value, so only the bit tells an explicit 0 from an absent field.
     */
    public int orientation;
    public int value;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            // An orientation of 1 takes 2 bytes: tag 8 and the varint 1.
            output.writeInt32(1, orientation);
        }
        if ((bitField0 & 0x02) == 0x02) {
            output.writeInt32(2, value);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed; a cached size is returned as is.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeInt32Size(1, orientation);
        }
        if ((bitField0 & 0x02) == 0x02) {
            // Each set int32 costs 1 tag byte plus 1 to 5 varint bytes, or 10 when it is negative.
            size += CodedOutputStream.computeInt32Size(2, value);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoRecord();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                // Two scalar fields leave nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new ProtoRecordBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ProtoRecord other = (ProtoRecord) arg1;
                // In a merge the other's value is taken only where its bit is set, and the bits
                // are then ORed together below.
                orientation = visitor.visitInt((bitField0 & 0x01) == 0x01, orientation, (other.bitField0 & 0x01) == 0x01, other.orientation);
                value = visitor.visitInt((bitField0 & 0x02) == 0x02, value, (other.bitField0 & 0x02) == 0x02, other.value);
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
                        // 8 is field 1 varint and 16 is field 2 varint; any other tag, including
                        // field 1 sent with another wire type, goes to the unknown-field path.
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0 |= 0x01;
                            orientation = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 0x02;
                            value = input.readInt32();
                            break;
                        default:
                            // False means an end-group tag, which ends this message.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors leave unchecked, with I/O failures recast as
                    // InvalidProtocolBufferException.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The volatile field and the class lock ensure only one parser is ever stored.
                if (PARSER == null) {
                    synchronized (ProtoRecord.class) {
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
        // The shared default is frozen before any builder copies it.
        DEFAULT_INSTANCE = new ProtoRecord();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
