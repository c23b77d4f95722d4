/*
 * Lite protobuf message with six optional fields and one repeated string list, each optional
 * field's presence held as one bit of bitField0. writeTo and getSerializedSize handle only fields
 * whose bit is set, in field-number order, then the unknown fields kept from parsing; the two must
 * stay in step, since the size is cached. dynamicMethod is the one entry point through which the
 * lite runtime creates, merges, parses and freezes instances and obtains the parser. The shared
 * DEFAULT_INSTANCE is frozen at class load and is where parsing and new builders start.
 */
package m;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Offer-wall impression report: the offers shown, how far the user scrolled, how long the wall was open.
 */
public final class AdProto extends GeneratedMessageLite {

    /**
     * Created on first request under double-checked locking in GET_PARSER; volatile so that no
     * thread sees a half-built parser.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final AdProto DEFAULT_INSTANCE;

    /**
     * Presence bits: 0x01 detail, 0x02 status, 0x04 showDuration, 0x08 timeout, 0x10 done, 0x20
     * offerIndex. A field whose bit is clear is neither written nor counted, even if its value is
     * not the default. adList has no bit, and an empty list means absent.
     */
    public int bitField0;

    public Detail detail;
    public String status = "";
    public long showDuration;
    public int timeout;
    public boolean done;
    public int offerIndex;
    /**
     * Starts as the shared empty list, which cannot be changed; parsing swaps in a mutable copy
     * before the first add, and MAKE_IMMUTABLE freezes it again.
     */
    public Internal.ProtobufList<String> adList = emptyProtobufList();

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            // If the bit is set but detail was never assigned, an empty sub-message is written.
            output.writeMessage(1, detail == null ? Detail.DEFAULT_INSTANCE : detail);
        }
        if ((bitField0 & 0x02) == 0x02) {
            output.writeString(2, status);
        }
        if ((bitField0 & 0x04) == 0x04) {
            output.writeInt64(3, showDuration);
        }
        if ((bitField0 & 0x08) == 0x08) {
            output.writeInt32(4, timeout);
        }
        if ((bitField0 & 0x10) == 0x10) {
            output.writeBool(5, done);
        }
        if ((bitField0 & 0x20) == 0x20) {
            output.writeInt32(6, offerIndex);
        }
        // Each element is written as its own field-7 entry, not as a packed block, and an empty
        // list writes nothing.
        for (int i = 0; i < adList.size(); i++) {
            output.writeString(7, adList.get(i));
        }
        // Unknown fields that parseUnknownField read go out last, so re-serialising keeps fields
        // this class does not know.
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The cached value is not reset here, so fields must not change
        // after the first call.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeMessageSize(1, detail == null ? Detail.DEFAULT_INSTANCE : detail);
        }
        if ((bitField0 & 0x02) == 0x02) {
            size += CodedOutputStream.computeStringSize(2, status);
        }
        if ((bitField0 & 0x04) == 0x04) {
            size += CodedOutputStream.computeInt64Size(3, showDuration);
        }
        if ((bitField0 & 0x08) == 0x08) {
            // Example: timeout 300 costs 1 tag byte plus a 2-byte varint, 3 in all; a negative
            // int32 is sign-extended to a 10-byte varint, 11 in all.
            size += CodedOutputStream.computeInt32Size(4, timeout);
        }
        if ((bitField0 & 0x10) == 0x10) {
            size += CodedOutputStream.computeBoolSize(5, done);
        }
        if ((bitField0 & 0x20) == 0x20) {
            size += CodedOutputStream.computeInt32Size(6, offerIndex);
        }
        // Each string costs its tag, a length varint and its UTF-8 bytes, so "ab" at field 7 adds
        // 1 + 1 + 2 = 4.
        for (int i = 0; i < adList.size(); i++) {
            size += CodedOutputStream.computeStringSize(7, adList.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdProto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing, because the other fields are scalars, strings or a
                // message reference.
                adList.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new proto.AdProtoBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AdProto other = (AdProto) arg1;
                // When both sides hold a detail, a merge combines them field by field instead of
                // replacing this one.
                detail = visitor.visitMessage(detail, other.detail);
                // Each visit call receives both presence flags; in a merge the other's value wins
                // only where the other has its bit set.
                status = visitor.visitString((bitField0 & 0x02) == 0x02, status, (other.bitField0 & 0x02) == 0x02, other.status);
                showDuration = visitor.visitLong((bitField0 & 0x04) == 0x04, showDuration, (other.bitField0 & 0x04) == 0x04, other.showDuration);
                timeout = visitor.visitInt((bitField0 & 0x08) == 0x08, timeout, (other.bitField0 & 0x08) == 0x08, other.timeout);
                done = visitor.visitBoolean((bitField0 & 0x10) == 0x10, done, (other.bitField0 & 0x10) == 0x10, other.done);
                offerIndex = visitor.visitInt((bitField0 & 0x20) == 0x20, offerIndex, (other.bitField0 & 0x20) == 0x20, other.offerIndex);
                // In a merge the other's entries are appended after this list's own.
                adList = visitor.visitList(adList, other.adList);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // Only a merge copies presence bits; other visitors, such as the equality
                    // check, leave this instance's bits as they are.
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
                        // A tag is field number times 8 plus wire type: 10 is field 1
                        // length-delimited, 24 is field 3 varint, 58 is field 7 length-delimited,
                        // and 0 means end of input.
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // If a detail was already read, the new occurrence is merged into it,
                            // as the wire format requires for a repeated singular message; the
                            // builder is taken before detail is overwritten.
                            GeneratedMessageLite.Builder sub = (bitField0 & 0x01) == 0x01 && detail != null ? detail.toBuilder() : null;
                            detail = (Detail) input.readMessage(Detail.DEFAULT_INSTANCE.getParserForType(), registry);
                            if (sub != null) {
                                sub.mergeFrom(detail);
                                detail = (Detail) sub.buildPartial();
                            }
                            bitField0 |= 0x01;
                            break;
                        }
                        case 18:
                            bitField0 |= 0x02;
                            status = input.readString();
                            break;
                        case 24:
                            bitField0 |= 0x04;
                            showDuration = input.readInt64();
                            break;
                        case 32:
                            bitField0 |= 0x08;
                            timeout = input.readInt32();
                            break;
                        case 40:
                            bitField0 |= 0x10;
                            // The prefix is needed because the local loop flag done shadows the
                            // field.
                            this.done = input.readBool();
                            break;
                        case 48:
                            bitField0 |= 0x20;
                            offerIndex = input.readInt32();
                            break;
                        case 58: {
                            String s = input.readString();
                            // The list may still be the shared empty list or a frozen one, and
                            // adding to either would throw.
                            if (!adList.isModifiable()) {
                                adList = mutableCopy(adList);
                            }
                            adList.add(s);
                            break;
                        }
                        default:
                            // Skips the unrecognised field and keeps it; false means an end-group
                            // tag was read, which ends this message.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors leave as unchecked exceptions because dynamicMethod declares
                    // none; a plain I/O failure is first recast as InvalidProtocolBufferException
                    // with the same message.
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
                    synchronized (AdProto.class) {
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
        // Frozen at once, so the instance shared through GET_DEFAULT_INSTANCE and used as a
        // template cannot be changed.
        DEFAULT_INSTANCE = new AdProto();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
