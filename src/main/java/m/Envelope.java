/*
 * Wraps one optional Payload message as field 1 and converts it to and from the wire format. Bit
 * 0x1 of bitField0 records whether payload_ is present. When that bit is set but payload_ is null,
 * writeTo and getSerializedSize use Payload.DEFAULT_INSTANCE instead. dynamicMethod dispatches
 * through the same RecordDispatch table as the other messages. Its parse case merges a repeated
 * field 1 into the payload already held rather than replacing it.
 */
package m;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Envelope extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final Envelope DEFAULT_INSTANCE;

    public int bitField0;

    /**
     * Can be null while the bit is clear. writeTo and getSerializedSize fall back to the Payload
     * default when it is null.
     */
    public Payload payload_;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Field 1 is written length-delimited: tag 10, then the nested message's size, then its
        // bytes.
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.writeMessage(1, payload_ == null ? Payload.DEFAULT_INSTANCE
                    : payload_);
        }

        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return memoizedSerializedSize;
        }

        size = 0;
        if ((bitField0 & 0x00000001) == 0x00000001) {
            // Example: a payload whose own size is 5 adds 1 tag byte, 1 length byte and 5 body
            // bytes, 7 in all.
            size += CodedOutputStream.computeMessageSize(1, payload_ == null ? Payload.DEFAULT_INSTANCE
                    : payload_);
        }

        size += unknownFields.getSerializedSize();

        memoizedSerializedSize = size;

        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0,
            Object arg1) {
        switch (RecordDispatch.$SwitchMap$j$b0_2[method.ordinal()]) {
            case 1:
            {
                return new Envelope();
            }
            case 2:
            {
                return Envelope.DEFAULT_INSTANCE;
            }
            case 3:
            {
                return null;
            }
            case 4:
            {
                return new i.MessageBuilder(2, 0);
            }
            case 5:
            {
                Visitor visitor = (Visitor) arg0;

                Envelope other = (Envelope) arg1;
                // Payload is merged through visitMessage; presence bits are combined below only for
                // visitor MergeFromVisitor.INSTANCE.
                payload_ = visitor.visitMessage(payload_, other.payload_);

                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0 |= other.bitField0;
                }
            }
            return this;
            case 6:
            {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite arg3 = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Tag 10 is field 1 with wire type 2. Any other nonzero tag goes to
                // parseUnknownField.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;

                            continue;
                        }

                        // The mask keeps all 32 bits, so this is a plain comparison with tag 10.
                        if ((tag & 0xffffffff) == 10) {
                            // Merges into an already present payload.
                            GeneratedMessageLite.Builder mlocalBuilder = null;
                            // A builder is made only when the bit is already set. The first
                            // occurrence is therefore taken as read, and later ones merge onto it.
                            // For example, if a second field-1 entry sets only some fields, the
                            // first entry's other fields are kept.
                            if ((bitField0 & 0x00000001) == 0x00000001) {
                                // Payload's toBuilder result is cast to EnvelopeBuilder, whose
                                // constructor seeds proto.MessageBuilder with the Payload default.
                                mlocalBuilder = ((EnvelopeBuilder) payload_
                                        .toBuilder());
                            }

                            // Reads the length prefix, then parses exactly that many bytes with
                            // Payload's parser and the given extension registry.
                            payload_ = (Payload) input.readMessage(Payload.DEFAULT_INSTANCE
                                    .getParserForType(), arg3);
                            if (mlocalBuilder != null) {
                                mlocalBuilder.mergeFrom(payload_);
                                // buildPartial returns the merged result without an initialization
                                // check.
                                payload_ = (Payload) mlocalBuilder
                                        .buildPartial();
                            }

                            // The bit is set only after the read and any merge have succeeded.
                            bitField0 |= 0x00000001;
                            continue;
                        }

                        // Unknown tags go to parseUnknownField; a false result ends parsing.
                        if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors escape wrapped in RuntimeException. IO errors are first
                        // converted into an InvalidProtocolBufferException with the same message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                break;
            }
            case 7:
                break;
            case 8:
            {
                // Double-checked lock, so concurrent first calls still build only one parser.
                if (PARSER == null) {
                    synchronized (Envelope.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return Envelope.DEFAULT_INSTANCE;
    }

    static {
        // The shared default is made immutable before any parser or caller can reach it.
        DEFAULT_INSTANCE = new Envelope();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
