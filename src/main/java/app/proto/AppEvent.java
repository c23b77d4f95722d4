/*
 * Carries eight optional fields, numbers 2 through 9, which are strings, an int, longs and a bool,
 * each marked present by one bit of bitField0. writeTo and getSerializedSize walk the fields in
 * number order, act only on set bits, then append unknown fields kept from parsing. The parse loop
 * maps each tag to its field and bit. Merging uses the present values of the other message, and
 * builders come from AppEventBuilder.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * An install-tracking event queued for the "ev" call.
 */
public final class AppEvent extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final AppEvent DEFAULT_INSTANCE;

    /**
     * Field number N uses bit 1 << (N - 1): packageName, field 2, is 0x02 and installTime, field
     * 9, is 0x100, so no field here uses bit 0x01.
     */
    public int bitField0;

    public String packageName = "";
    public int eventType;
    public long timestamp;
    public long elapsedTime;
    public String detail = "";
    public String extra = "";
    public boolean flagged;
    public long installTime;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending number order; each check here must match the one in
        // getSerializedSize, or the cached size will disagree with the bytes written.
        if ((bitField0 & 0x02) == 0x02) {
            output.writeString(2, packageName);
        }
        if ((bitField0 & 0x04) == 0x04) {
            output.writeInt32(3, eventType);
        }
        if ((bitField0 & 0x08) == 0x08) {
            output.writeInt64(4, timestamp);
        }
        if ((bitField0 & 0x10) == 0x10) {
            output.writeInt64(5, elapsedTime);
        }
        if ((bitField0 & 0x20) == 0x20) {
            output.writeString(6, detail);
        }
        if ((bitField0 & 0x40) == 0x40) {
            output.writeString(7, extra);
        }
        if ((bitField0 & 0x80) == 0x80) {
            output.writeBool(8, flagged);
        }
        if ((bitField0 & 0x100) == 0x100) {
            output.writeInt64(9, installTime);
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
        if ((bitField0 & 0x02) == 0x02) {
            size += CodedOutputStream.computeStringSize(2, packageName);
        }
        if ((bitField0 & 0x04) == 0x04) {
            // A negative eventType costs 10 bytes as an int32 varint because it is sign-extended
            // to 64 bits; 5 costs 1, so with its tag byte field 3 takes 2.
            size += CodedOutputStream.computeInt32Size(3, eventType);
        }
        if ((bitField0 & 0x08) == 0x08) {
            // Int64 values are plain varints carrying 7 bits a byte: 1000 needs 2 bytes, so with
            // the tag byte field 4 adds 3.
            size += CodedOutputStream.computeInt64Size(4, timestamp);
        }
        if ((bitField0 & 0x10) == 0x10) {
            size += CodedOutputStream.computeInt64Size(5, elapsedTime);
        }
        if ((bitField0 & 0x20) == 0x20) {
            size += CodedOutputStream.computeStringSize(6, detail);
        }
        if ((bitField0 & 0x40) == 0x40) {
            size += CodedOutputStream.computeStringSize(7, extra);
        }
        if ((bitField0 & 0x80) == 0x80) {
            size += CodedOutputStream.computeBoolSize(8, flagged);
        }
        if ((bitField0 & 0x100) == 0x100) {
            size += CodedOutputStream.computeInt64Size(9, installTime);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AppEvent();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new AppEventBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AppEvent other = (AppEvent) arg1;
                // Each line lets the visitor pick between this value and other's, passing both
                // presence bits; with the merge visitor a field present on other wins, and the OR
                // below then marks it present here.
                packageName = visitor.visitString((bitField0 & 0x02) == 0x02, packageName, (other.bitField0 & 0x02) == 0x02, other.packageName);
                eventType = visitor.visitInt((bitField0 & 0x04) == 0x04, eventType, (other.bitField0 & 0x04) == 0x04, other.eventType);
                timestamp = visitor.visitLong((bitField0 & 0x08) == 0x08, timestamp, (other.bitField0 & 0x08) == 0x08, other.timestamp);
                elapsedTime = visitor.visitLong((bitField0 & 0x10) == 0x10, elapsedTime, (other.bitField0 & 0x10) == 0x10, other.elapsedTime);
                detail = visitor.visitString((bitField0 & 0x20) == 0x20, detail, (other.bitField0 & 0x20) == 0x20, other.detail);
                extra = visitor.visitString((bitField0 & 0x40) == 0x40, extra, (other.bitField0 & 0x40) == 0x40, other.extra);
                flagged = visitor.visitBoolean((bitField0 & 0x80) == 0x80, flagged, (other.bitField0 & 0x80) == 0x80, other.flagged);
                installTime = visitor.visitLong((bitField0 & 0x100) == 0x100, installTime, (other.bitField0 & 0x100) == 0x100, other.installTime);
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
                        // Each tag is (field << 3) | wire type: 18, 50 and 58 are the
                        // length-delimited strings of fields 2, 6 and 7, while 24, 32, 40, 64 and
                        // 72 are varints for fields 3, 4, 5, 8 and 9.
                        int tag = input.readTag();
                        switch (tag) {
                        // readTag answers 0 at end of input, which ends the loop.
                        case 0:
                            done = true;
                            break;
                        case 18:
                            bitField0 |= 0x02;
                            packageName = input.readString();
                            break;
                        case 24:
                            bitField0 |= 0x04;
                            eventType = input.readInt32();
                            break;
                        case 32:
                            bitField0 |= 0x08;
                            timestamp = input.readInt64();
                            break;
                        case 40:
                            bitField0 |= 0x10;
                            elapsedTime = input.readInt64();
                            break;
                        case 50:
                            bitField0 |= 0x20;
                            detail = input.readString();
                            break;
                        case 58:
                            bitField0 |= 0x40;
                            extra = input.readString();
                            break;
                        case 64:
                            bitField0 |= 0x80;
                            flagged = input.readBool();
                            break;
                        case 72:
                            bitField0 |= 0x100;
                            installTime = input.readInt64();
                            break;
                        default:
                            // Any other tag, including field 1, is stored in unknownFields and
                            // written back unchanged by writeTo; false, as for an end-group tag,
                            // stops reading.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Decoding errors and plain I/O errors both leave as a RuntimeException whose
                    // cause is an InvalidProtocolBufferException.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked with the volatile PARSER so that at most one parser is built,
                // even when several threads ask first at once.
                if (PARSER == null) {
                    synchronized (AppEvent.class) {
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
        // Marked immutable before anything can reach it; being shared by GET_DEFAULT_INSTANCE,
        // parsers and builders, it must not be changed.
        DEFAULT_INSTANCE = new AppEvent();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
