/*
 * Carries one optional 64-bit delay as field 1 of a protobuf-lite message, present only when bit
 * 0x01 of bitField0 is set. Serializing writes it as a varint after that check, parsing sets the
 * bit as it reads tag 8, and merging takes the delay from the other message when it has one.
 * Builders come from ComebackConditionBuilder, and parsers are made lazily from the shared default
 * instance.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Shows an interstitial when the user comes back after a delay.
 */
public final class ComebackCondition extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final ComebackCondition DEFAULT_INSTANCE;

    public int bitField0;

    /**
     * A negative value still serializes, but as a 10-byte varint.
     */
    public long delayMs;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x01) == 0x01) {
            // Skipped while bit 0x01 is clear, so a delay of 0 with the bit set writes 2 bytes and
            // an unset one writes none.
            output.writeInt64(1, delayMs);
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
            // For 30000 the varint needs 3 bytes at 7 bits each, so with its tag byte the field
            // adds 4.
            size += CodedOutputStream.computeInt64Size(1, delayMs);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ComebackCondition();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new ComebackConditionBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ComebackCondition other = (ComebackCondition) arg1;
                // With the merge visitor a delay present on other replaces this one; when other
                // lacks it, this value stays.
                delayMs = visitor.visitLong((bitField0 & 0x01) == 0x01, delayMs, (other.bitField0 & 0x01) == 0x01, other.delayMs);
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
                        case 8:
                            // Tag 8 is field 1 with the varint wire type; readInt64 accepts the
                            // full signed 64-bit range.
                            bitField0 |= 0x01;
                            delayMs = input.readInt64();
                            break;
                        default:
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
                    synchronized (ComebackCondition.class) {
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
        // Runs once at class load, before any GET_PARSER request can build a parser from this
        // instance; being shared, it must not be changed.
        DEFAULT_INSTANCE = new ComebackCondition();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
