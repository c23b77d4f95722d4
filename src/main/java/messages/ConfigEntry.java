/*
 * Protobuf-lite message of one configuration entry: a string key (field 1), a string value (field
 * 2) and a remove flag (field 3). Each field is written and sized only when its presence bit is
 * set, and dynamicMethod answers the library's calls for creating, merging, parsing and freezing
 * instances. A shared immutable default instance backs the parser and builders.
 */
package messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * One preference of a configuration: set it, or remove it.
 */
public final class ConfigEntry extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final ConfigEntry DEFAULT_INSTANCE;

    /**
     * Presence bits: 0x01 key, 0x02 value, 0x04 remove; a field whose bit is clear is skipped on
     * output even if its value is non-empty.
     */
    public int bitField0;

    public String key = "";
    public String value = "";
    public boolean remove;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            output.writeString(1, key);
        }
        if ((bitField0 & 0x02) == 0x02) {
            output.writeString(2, value);
        }
        if ((bitField0 & 0x04) == 0x04) {
            output.writeBool(3, remove);
        }
        // Fields this class does not know, kept from parsing, are written back so a round trip
        // loses nothing.
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; after the first call the total is cached in
        // memoizedSerializedSize.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeStringSize(1, key);
        }
        if ((bitField0 & 0x02) == 0x02) {
            size += CodedOutputStream.computeStringSize(2, value);
        }
        if ((bitField0 & 0x04) == 0x04) {
            size += CodedOutputStream.computeBoolSize(3, remove);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigEntry();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new proto.MessageBuilder(DEFAULT_INSTANCE) { };
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ConfigEntry other = (ConfigEntry) arg1;
                // On a merge, a value present in the other message replaces this one; presence is
                // judged by each side's bits.
                key = visitor.visitString((bitField0 & 0x01) == 0x01, key, (other.bitField0 & 0x01) == 0x01, other.key);
                value = visitor.visitString((bitField0 & 0x02) == 0x02, value, (other.bitField0 & 0x02) == 0x02, other.value);
                remove = visitor.visitBoolean((bitField0 & 0x04) == 0x04, remove, (other.bitField0 & 0x04) == 0x04, other.remove);
                // Presence bits are OR-ed only on merge, so a field set in either message stays
                // marked set.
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
                        // Tags are field number times eight plus wire type: 10 is field 1
                        // length-delimited, 18 field 2 length-delimited, 24 field 3 varint; 0
                        // means end of input.
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bitField0 |= 0x01;
                            key = input.readString();
                            break;
                        case 18:
                            bitField0 |= 0x02;
                            value = input.readString();
                            break;
                        case 24:
                            bitField0 |= 0x04;
                            remove = input.readBool();
                            break;
                        default:
                            // Unrecognised tags are stored in unknownFields; a false return, as
                            // for an end-group tag, stops the loop.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors leave as
                    // RuntimeException; a plain IOException is first wrapped as
                    // InvalidProtocolBufferException with its message.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates the parser once, even with
                // concurrent first calls.
                if (PARSER == null) {
                    synchronized (ConfigEntry.class) {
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
        // The default instance is frozen so every reader and builder can share it.
        DEFAULT_INSTANCE = new ConfigEntry();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
