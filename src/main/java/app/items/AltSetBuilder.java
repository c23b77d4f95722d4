/*
 * Wraps one optional ItemMessage as field 1 of a lite protobuf message, with bit 0x01 of bitField0
 * recording whether it is set. writeTo and getSerializedSize both emit the item only when that bit
 * is set, followed by any unknown fields kept from parsing, so the two methods must change
 * together. The runtime drives everything else through dynamicMethod: creating instances and
 * builders, merging another message through a visitor, and parsing a stream into this instance's
 * fields.
 */
package app.items;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The other request holding an item.
 */
public final class AltSetBuilder extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final AltSetBuilder DEFAULT_INSTANCE;

    public int bitField0;

    public ItemMessage item;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            // A set bit with a null item still writes field 1 as an empty message, which takes two
            // bytes: tag 10, then length 0.
            output.writeMessage(1, item == null ? ItemMessage.DEFAULT_INSTANCE : item);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means the size has not been computed yet; the first result is cached, so fields must
        // not change after this is called.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeMessageSize(1, item == null ? ItemMessage.DEFAULT_INSTANCE : item);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AltSetBuilder();
            // No required fields are checked, so the default instance is always returned.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new AltItemBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AltSetBuilder other = (AltSetBuilder) arg1;
                // visitMessage decides how the two items combine; under the merge visitor the
                // presence bits are OR-ed, so an item set in other counts as set here.
                item = visitor.visitMessage(item, other.item);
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
                        case 10: {
                            // Tag 10 is field 1 with wire type 2, length-delimited; if an item is
                            // already present, a later occurrence is merged into it instead of
                            // replacing it.
                            GeneratedMessageLite.Builder sub = (bitField0 & 0x01) == 0x01 && item != null ? item.toBuilder() : null;
                            item = (ItemMessage) input.readMessage(ItemMessage.DEFAULT_INSTANCE.getParserForType(), registry);
                            if (sub != null) {
                                sub.mergeFrom(item);
                                item = (ItemMessage) sub.buildPartial();
                            }
                            bitField0 |= 0x01;
                            break;
                        }
                        default:
                            // parseUnknownField keeps other fields so writeTo can emit them again,
                            // and returns false on an end-group tag, which stops parsing.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    // Either way, the caller gets a RuntimeException that wraps an
                    // InvalidProtocolBufferException.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                // The parsed data lives in this instance's fields; the returned default carries
                // none of it.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked against the volatile field under the class lock, so concurrent
                // first calls still share one parser.
                if (PARSER == null) {
                    synchronized (AltSetBuilder.class) {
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
        DEFAULT_INSTANCE = new AltSetBuilder();
        // The shared default is frozen before any use; it backs the parser, builders and writes of
        // a missing item.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
