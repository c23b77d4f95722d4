/*
 * Lite protobuf message of two strings, two int32 values and one bool, each with a presence bit in
 * bitField0. Serialising writes only fields whose bit is set, in field-number order, followed by
 * the unknown fields kept from parsing; getSerializedSize adds up the same parts and caches the
 * sum. dynamicMethod answers the runtime's requests: new instances, a DetailBuilder, merging
 * another Detail, reading from a stream, and a parser created on first use. AdProto embeds it as
 * field 1 and merges a repeated occurrence into the one it already holds.
 */
package m;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The request header: the app, its version, the language and the view mode.
 */
public final class Detail extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final Detail DEFAULT_INSTANCE;

    /**
     * Bits: 0x01 packageName, 0x02 versionCode, 0x04 language, 0x08 sdkVersion, 0x10 full. A clear
     * bit keeps the field off the wire and out of merges, even when its value is set.
     */
    public int bitField0;

    /**
     * Strings start empty, not null, and the empty string is the unset value.
     */
    public String packageName = "";
    public int versionCode;
    public String language = "";
    public int sdkVersion;
    public boolean full;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            output.writeString(1, packageName);
        }
        if ((bitField0 & 0x02) == 0x02) {
            output.writeInt32(2, versionCode);
        }
        if ((bitField0 & 0x04) == 0x04) {
            output.writeString(3, language);
        }
        if ((bitField0 & 0x08) == 0x08) {
            output.writeInt32(4, sdkVersion);
        }
        if ((bitField0 & 0x10) == 0x10) {
            output.writeBool(5, full);
        }
        // Unknown fields go last, so fields this class does not know survive a parse and rewrite.
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks a size not yet computed; after the first call the cached sum is returned
        // unchanged.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeStringSize(1, packageName);
        }
        if ((bitField0 & 0x02) == 0x02) {
            // A versionCode of 1 costs 2 bytes; a negative value costs 11, because int32 is
            // sign-extended to a 64-bit varint.
            size += CodedOutputStream.computeInt32Size(2, versionCode);
        }
        if ((bitField0 & 0x04) == 0x04) {
            size += CodedOutputStream.computeStringSize(3, language);
        }
        if ((bitField0 & 0x08) == 0x08) {
            size += CodedOutputStream.computeInt32Size(4, sdkVersion);
        }
        if ((bitField0 & 0x10) == 0x10) {
            // A set bool always costs 2 bytes, tag plus one varint byte, whether it is true or
            // false.
            size += CodedOutputStream.computeBoolSize(5, full);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Detail();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                // With no repeated or message fields, there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new DetailBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Detail other = (Detail) arg1;
                // In a merge the other's value replaces this one only where the other's bit is
                // set, so merging a Detail that has only language set keeps this packageName.
                packageName = visitor.visitString((bitField0 & 0x01) == 0x01, packageName, (other.bitField0 & 0x01) == 0x01, other.packageName);
                versionCode = visitor.visitInt((bitField0 & 0x02) == 0x02, versionCode, (other.bitField0 & 0x02) == 0x02, other.versionCode);
                language = visitor.visitString((bitField0 & 0x04) == 0x04, language, (other.bitField0 & 0x04) == 0x04, other.language);
                sdkVersion = visitor.visitInt((bitField0 & 0x08) == 0x08, sdkVersion, (other.bitField0 & 0x08) == 0x08, other.sdkVersion);
                full = visitor.visitBoolean((bitField0 & 0x10) == 0x10, full, (other.bitField0 & 0x10) == 0x10, other.full);
                // Only the merge visitor adds the other's presence bits.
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
                        // Tags 10 and 26 are length-delimited strings for fields 1 and 3; 16, 32
                        // and 40 are varints for fields 2, 4 and 5.
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // The bit is set before the read, so a read that fails still leaves
                            // the bit set on this partly filled instance.
                            bitField0 |= 0x01;
                            packageName = input.readString();
                            break;
                        case 16:
                            bitField0 |= 0x02;
                            versionCode = input.readInt32();
                            break;
                        case 26:
                            bitField0 |= 0x04;
                            language = input.readString();
                            break;
                        case 32:
                            bitField0 |= 0x08;
                            sdkVersion = input.readInt32();
                            break;
                        case 40:
                            bitField0 |= 0x10;
                            full = input.readBool();
                            break;
                        default:
                            // False from parseUnknownField means an end-group tag, which stops the
                            // loop.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Both failure kinds leave as RuntimeException, and an I/O failure is first
                    // wrapped as InvalidProtocolBufferException.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked on the volatile field, so the parser is built at most once.
                if (PARSER == null) {
                    synchronized (Detail.class) {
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
        // Frozen at class load, because every builder and parse starts from this shared instance.
        DEFAULT_INSTANCE = new Detail();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
