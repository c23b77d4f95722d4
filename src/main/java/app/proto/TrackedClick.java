/*
 * Holds an int state, a long timestamp and two strings as optional protobuf fields 1 to 4.
 * Presence bits 0x01 to 0x08 in bitField0 decide, in field order, which fields are written,
 * counted in the size and taken from the other side on merge. Parsing sets each bit together with
 * its value, so a field read from the wire as 0 or empty still counts as present and is written
 * back. dynamicMethod serves the protobuf runtime's requests for new instances, a
 * TrackedClickBuilder, merges, stream parsing and the parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * A click on an advertised app, kept until its install is seen.
 */
public final class TrackedClick extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final TrackedClick DEFAULT_INSTANCE;

    /**
     * 0x01 state, 0x02 timestamp, 0x04 detail, 0x08 extra. A field is written only when its bit is
     * set, whatever its value.
     */
    public int bitField0;

    public int state;
    public long timestamp;
    public String detail = "";
    public String extra = "";

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in number order, 1 to 4, followed by any unknown fields.
        if ((bitField0 & 0x01) == 0x01) {
            output.writeInt32(1, state);
        }
        if ((bitField0 & 0x02) == 0x02) {
            output.writeInt64(2, timestamp);
        }
        if ((bitField0 & 0x04) == 0x04) {
            output.writeString(3, detail);
        }
        if ((bitField0 & 0x08) == 0x08) {
            output.writeString(4, extra);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The cached total is returned without rechecking the fields,
        // so values set after the first call are not counted unless the cache is reset.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeInt32Size(1, state);
        }
        if ((bitField0 & 0x02) == 0x02) {
            // A timestamp of 1,000,000,000,000 needs 40 bits, which is 6 varint bytes plus 1 tag
            // byte, so 7 in all; a negative value takes 11.
            size += CodedOutputStream.computeInt64Size(2, timestamp);
        }
        if ((bitField0 & 0x04) == 0x04) {
            // A string adds 1 tag byte, a varint length and its UTF-8 byte count; for example,
            // "abc" adds 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeStringSize(3, detail);
        }
        if ((bitField0 & 0x08) == 0x08) {
            size += CodedOutputStream.computeStringSize(4, extra);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TrackedClick();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new TrackedClickBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TrackedClick other = (TrackedClick) arg1;
                // When merging, each field takes other's value only where other has the presence
                // bit, and keeps this one's otherwise.
                state = visitor.visitInt((bitField0 & 0x01) == 0x01, state, (other.bitField0 & 0x01) == 0x01, other.state);
                timestamp = visitor.visitLong((bitField0 & 0x02) == 0x02, timestamp, (other.bitField0 & 0x02) == 0x02, other.timestamp);
                detail = visitor.visitString((bitField0 & 0x04) == 0x04, detail, (other.bitField0 & 0x04) == 0x04, other.detail);
                extra = visitor.visitString((bitField0 & 0x08) == 0x08, extra, (other.bitField0 & 0x08) == 0x08, other.extra);
                // Bits are ORed only when merging, so a field counts as set if either side had it.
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
                        // Each tag is the field number times 8 plus the wire type, so 8 and 16 are
                        // varint fields 1 and 2, and 26 and 34 are length-delimited fields 3 and
                        // 4.
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0 |= 0x01;
                            state = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 0x02;
                            // Read as a full 64-bit varint, so values beyond the int range
                            // survive.
                            timestamp = input.readInt64();
                            break;
                        case 26:
                            bitField0 |= 0x04;
                            detail = input.readString();
                            break;
                        case 34:
                            bitField0 |= 0x08;
                            extra = input.readString();
                            break;
                        default:
                            // Unrecognized tags go into unknownFields and are written back by
                            // writeTo; a false result ends the loop.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // A plain IOException is wrapped as InvalidProtocolBufferException, so callers
                    // see one kind of cause.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The lock is taken only while PARSER is still null, and the test is repeated
                // inside it so that a single parser is created.
                if (PARSER == null) {
                    synchronized (TrackedClick.class) {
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
        // Built once at class load, before any parse or builder call can hand it out.
        DEFAULT_INSTANCE = new TrackedClick();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
