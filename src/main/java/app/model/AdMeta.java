/*
 * Holds one optional string, field 1, as a protobuf-lite message. writeTo and getSerializedSize
 * emit it only while bit 0x01 of bitField0 is set, then append unknown fields kept from parsing.
 * dynamicMethod answers the runtime's requests to create, merge and parse messages, and hands out
 * the shared default instance and parser. Parsing sets the bit as it reads the field, so an empty
 * string that was sent stays apart from an absent one.
 */
package app.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Extra data of one offered app.
 */
public final class AdMeta extends GeneratedMessageLite {

    /**
     * Built lazily on the first GET_PARSER request; volatile so the double-checked lock publishes
     * a fully built parser to other threads.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final AdMeta DEFAULT_INSTANCE;

    /**
     * Bit 0x01 marks key as present; while it is clear, key is skipped when serializing, whatever
     * value it holds.
     */
    public int bitField0;

    public String key = "";

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            output.writeString(1, key);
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
            // For key "ab" this adds 1 tag byte, 1 length byte and 2 data bytes, so 4; the cache
            // above holds only because built messages are not changed.
            size += CodedOutputStream.computeStringSize(1, key);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdMeta();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new proto.MessageBuilder(DEFAULT_INSTANCE) { };
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AdMeta other = (AdMeta) arg1;
                // With the merge visitor a key present on other replaces this one, and the OR
                // below marks it present here.
                key = visitor.visitString((bitField0 & 0x01) == 0x01, key, (other.bitField0 & 0x01) == 0x01, other.key);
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
                        // readTag answers 0 at end of input; tag 10 is field 1 with the
                        // length-delimited wire type, (1 << 3) | 2.
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bitField0 |= 0x01;
                            key = input.readString();
                            break;
                        default:
                            // Other tags are kept in unknownFields and written back by writeTo; a
                            // false result, as for an end-group tag, stops reading.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (AdMeta.class) {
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
        DEFAULT_INSTANCE = new AdMeta();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
