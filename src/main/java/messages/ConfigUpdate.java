/*
 * Protobuf-lite message of a configuration update: two clear flags (fields 1 and 2), repeated
 * ConfigEntry lists for internal and external preferences (fields 3 and 4) and a remoteLookup flag
 * (field 5). Flags are written only when their presence bit is set, while each list element is
 * written as its own field occurrence. Parsing appends entries to the lists, making them mutable
 * on first add, and MAKE_IMMUTABLE freezes both lists.
 */
package messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Remote configuration: entries for the internal and the external preferences.
 */
public final class ConfigUpdate extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final ConfigUpdate DEFAULT_INSTANCE;

    /**
     * Presence bits: 0x01 clearInternal, 0x02 clearExternal, 0x04 remoteLookup; the lists have no
     * bit, and an empty list simply writes nothing.
     */
    public int bitField0;

    public boolean clearInternal;
    public boolean clearExternal;
    /**
     * Starts as the library's shared empty list, which cannot be added to; parsing replaces it
     * with a mutable copy first.
     */
    public Internal.ProtobufList<ConfigEntry> internalEntries = emptyProtobufList();
    public Internal.ProtobufList<ConfigEntry> externalEntries = emptyProtobufList();
    public boolean remoteLookup;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            output.writeBool(1, clearInternal);
        }
        if ((bitField0 & 0x02) == 0x02) {
            output.writeBool(2, clearExternal);
        }
        // Each entry becomes its own field-3 occurrence, in list order; two entries give two
        // tagged messages.
        for (int i = 0; i < internalEntries.size(); i++) {
            output.writeMessage(3, internalEntries.get(i));
        }
        for (int i = 0; i < externalEntries.size(); i++) {
            output.writeMessage(4, externalEntries.get(i));
        }
        // Field 5 follows the lists so fields go out in field-number order.
        if ((bitField0 & 0x04) == 0x04) {
            output.writeBool(5, remoteLookup);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // Cached after the first computation; -1 marks not yet computed.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeBoolSize(1, clearInternal);
        }
        if ((bitField0 & 0x02) == 0x02) {
            size += CodedOutputStream.computeBoolSize(2, clearExternal);
        }
        for (int i = 0; i < internalEntries.size(); i++) {
            // Each entry adds its tag, a length prefix and its own serialized size.
            size += CodedOutputStream.computeMessageSize(3, internalEntries.get(i));
        }
        for (int i = 0; i < externalEntries.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, externalEntries.get(i));
        }
        if ((bitField0 & 0x04) == 0x04) {
            size += CodedOutputStream.computeBoolSize(5, remoteLookup);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigUpdate();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Both lists are frozen so a built or default message cannot be changed through
                // them.
                internalEntries.makeImmutable();
                externalEntries.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new proto.MessageBuilder(DEFAULT_INSTANCE) { };
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ConfigUpdate other = (ConfigUpdate) arg1;
                clearInternal = visitor.visitBoolean((bitField0 & 0x01) == 0x01, clearInternal, (other.bitField0 & 0x01) == 0x01, other.clearInternal);
                clearExternal = visitor.visitBoolean((bitField0 & 0x02) == 0x02, clearExternal, (other.bitField0 & 0x02) == 0x02, other.clearExternal);
                // On merge the other message's entries are appended after these, so repeated
                // merges accumulate entries rather than replace them.
                internalEntries = visitor.visitList(internalEntries, other.internalEntries);
                externalEntries = visitor.visitList(externalEntries, other.externalEntries);
                remoteLookup = visitor.visitBoolean((bitField0 & 0x04) == 0x04, remoteLookup, (other.bitField0 & 0x04) == 0x04, other.remoteLookup);
                // Only a merge combines presence bits; the lists need none.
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
                        // Tags 8, 16 and 40 are varint booleans of fields 1, 2 and 5; 26 and 34
                        // are length-delimited ConfigEntry messages of fields 3 and 4; 0 ends
                        // input.
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0 |= 0x01;
                            clearInternal = input.readBool();
                            break;
                        case 16:
                            bitField0 |= 0x02;
                            clearExternal = input.readBool();
                            break;
                        case 26: {
                            // The copy is made only for the first entry read into a shared or
                            // frozen list; later entries add to that same copy.
                            if (!internalEntries.isModifiable()) {
                                internalEntries = mutableCopy(internalEntries);
                            }
                            // Each entry is parsed with ConfigEntry's parser, and the extension
                            // registry is passed on to it.
                            internalEntries.add((ConfigEntry) input.readMessage(ConfigEntry.DEFAULT_INSTANCE.getParserForType(), registry));
                            break;
                        }
                        case 34: {
                            if (!externalEntries.isModifiable()) {
                                externalEntries = mutableCopy(externalEntries);
                            }
                            externalEntries.add((ConfigEntry) input.readMessage(ConfigEntry.DEFAULT_INSTANCE.getParserForType(), registry));
                            break;
                        }
                        case 40:
                            bitField0 |= 0x04;
                            remoteLookup = input.readBool();
                            break;
                        default:
                            // Unknown tags go to unknownFields; false, as for an end-group tag,
                            // ends parsing.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors leave unchecked because dynamicMethod declares none; an IOException
                    // is wrapped first.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking creates one parser, shared by all threads.
                if (PARSER == null) {
                    synchronized (ConfigUpdate.class) {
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
        // The frozen default is shared, so its empty lists are frozen too.
        DEFAULT_INSTANCE = new ConfigUpdate();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
