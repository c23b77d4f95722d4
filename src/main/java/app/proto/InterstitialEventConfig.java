/*
 * Holds a repeated list of InterstitialEvent messages as protobuf field 1, with no other known
 * fields. Each element is written as its own length-delimited field-1 entry, and parsing appends
 * entries one by one in wire order. An empty list therefore writes only the unknown fields.
 * dynamicMethod serves the protobuf runtime's requests for new instances, builders, merges, stream
 * parsing and the parser, and MAKE_IMMUTABLE freezes the list.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The configured interstitial events.
 */
public final class InterstitialEventConfig extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final InterstitialEventConfig DEFAULT_INSTANCE;

    public int bitField0;

    /**
     * Starts as the shared empty list, which can't be added to; parsing swaps in a mutable copy
     * before the first add.
     */
    public Internal.ProtobufList<InterstitialEvent> events = emptyProtobufList();

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Each event is written separately with tag 1, in list order, so three events yield three
        // field-1 entries.
        for (int i = 0; i < events.size(); i++) {
            output.writeMessage(1, events.get(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The cached total is returned without re-reading the list, so
        // events added after the first call are not counted unless the cache is reset.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < events.size(); i++) {
            // Each entry adds 1 tag byte, a varint length and the event's own size; an event of 20
            // bytes adds 1 + 1 + 20 = 22.
            size += CodedOutputStream.computeMessageSize(1, events.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InterstitialEventConfig();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so later adds fail; the parse step checks isModifiable and
                // copies first.
                events.makeImmutable();
                return null;
            case NEW_BUILDER:
                // The builder is an anonymous MessageBuilder subclass over the default instance.
                return new proto.MessageBuilder(DEFAULT_INSTANCE) { };
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                InterstitialEventConfig other = (InterstitialEventConfig) arg1;
                // visitList combines the two lists; when merging, other's events come after this
                // one's.
                events = visitor.visitList(events, other.events);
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
                        // 10 = 1*8 + 2, one length-delimited event. Each occurrence adds one
                        // element, in wire order.
                        case 10: {
                            // Copy on first write: a frozen or shared empty list is replaced by a
                            // mutable copy that keeps the elements already read.
                            if (!events.isModifiable()) {
                                events = mutableCopy(events);
                            }
                            events.add((InterstitialEvent) input.readMessage(InterstitialEvent.DEFAULT_INSTANCE.getParserForType(), registry));
                            break;
                        }
                        default:
                            // Unrecognized tags go into unknownFields; a false result ends the
                            // loop.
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
                    synchronized (InterstitialEventConfig.class) {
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
        DEFAULT_INSTANCE = new InterstitialEventConfig();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
