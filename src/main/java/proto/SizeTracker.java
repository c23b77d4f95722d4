/*
 * Protobuf-lite message of a status string (field 1) and a repeated string list (field 2). The
 * status is written only when its presence bit is set, each list element goes out as its own
 * field-2 string, and parsing appends strings to the list after making it mutable. dynamicMethod
 * serves the library's create, merge, parse and freeze calls around a frozen shared default
 * instance.
 */
package proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Impression parameters an offer-wall page hands over: the report status and the offers it shows.
 */
public final class SizeTracker extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final SizeTracker DEFAULT_INSTANCE;

    /**
     * Bit 0x01 marks status present; the list has no bit and writes nothing when empty.
     */
    public int bitField0;

    public String status = "";
    public Internal.ProtobufList<String> adList = emptyProtobufList();

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            output.writeString(1, status);
        }
        // Strings go out in list order, one tagged occurrence each.
        for (int i = 0; i < adList.size(); i++) {
            output.writeString(2, adList.get(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // Size is computed once and cached; -1 means not yet done.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeStringSize(1, status);
        }
        for (int i = 0; i < adList.size(); i++) {
            size += CodedOutputStream.computeStringSize(2, adList.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SizeTracker();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezing the list keeps built and default messages unchangeable through it.
                adList.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new proto.MessageBuilder(DEFAULT_INSTANCE) { };
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                SizeTracker other = (SizeTracker) arg1;
                // On merge a present status in the other message replaces this one.
                status = visitor.visitString((bitField0 & 0x01) == 0x01, status, (other.bitField0 & 0x01) == 0x01, other.status);
                // On merge the other's strings are appended after these.
                adList = visitor.visitList(adList, other.adList);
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
                        // Tag 10 is field 1 length-delimited; tag 18 below is field 2.
                        case 10:
                            bitField0 |= 0x01;
                            status = input.readString();
                            break;
                        case 18: {
                            // The string is read before the list is copied, so each occurrence of
                            // tag 18 adds exactly one element.
                            String s = input.readString();
                            if (!adList.isModifiable()) {
                                // Only the first add copies the shared empty or frozen list.
                                adList = mutableCopy(adList);
                            }
                            adList.add(s);
                            break;
                        }
                        default:
                            // Unknown tags go to unknownFields; false, as for an end-group tag,
                            // ends parsing.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors leave as unchecked exceptions, an IOException wrapped as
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
                // Double-checked locking on the volatile field makes one parser.
                if (PARSER == null) {
                    synchronized (SizeTracker.class) {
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
        // The default instance is frozen, including its empty list, before any parser uses it.
        DEFAULT_INSTANCE = new SizeTracker();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
