/*
 * Holds one configured interstitial entry as a protobuf lite message. It carries an event type,
 * load and show AdLocation messages, a skip rate, a name, a display mode, and a one-of condition
 * that is either a ComebackCondition or an ActivityCondition. Presence bits in bitField0 decide
 * which plain and message fields are written, sized and merged, while conditionCase alone governs
 * the condition. writeTo and getSerializedSize must agree field for field, because the size
 * becomes the length prefix of the bytes written. dynamicMethod is the single hook the protobuf
 * runtime calls to create instances and builders, merge, parse from a stream and get the parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

import m.AdLocation;

/**
 * An interstitial the configuration asks for on an event, with its condition and policies.
 */
public final class InterstitialEvent extends GeneratedMessageLite {

    /**
     * Created lazily under the class lock in GET_PARSER; volatile so the unlocked null test sees a
     * fully built parser.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    /**
     * Shared empty message built in the static block; parsers and builders start from it.
     */
    public static final InterstitialEvent DEFAULT_INSTANCE;

    /**
     * Presence bits: 0x01 eventType, 0x02 loadPolicy, 0x04 showPolicy, 0x08 skipRate, 0x10 name,
     * 0x80 displayMode. A field with its bit set is written even when its value is 0 or empty.
     */
    public int bitField0;

    public int eventType;
    public AdLocation loadPolicy;
    public AdLocation showPolicy;
    public double skipRate;
    public String name = "";
    public int displayMode;
    // one of the condition messages, chosen by conditionCase
    public int conditionCase;
    /**
     * conditionCase 0 means no condition, 2 means a ComebackCondition and 7 an ActivityCondition;
     * the casts in writeTo and getSerializedSize depend on the two fields staying in step.
     */
    public Object condition;

    /**
     * Returns the stored value whether or not bit 0x01 is set, so an absent event type reads as 0.
     */
    public int getEventType() {
        return eventType;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in this order, 1, 3, 4, 5, 6, 8 and then the condition as 2 or 7; the
        // parser below switches on each tag, so it accepts them in any order.
        if ((bitField0 & 0x01) == 0x01) {
            output.writeInt32(1, eventType);
        }
        if ((bitField0 & 0x02) == 0x02) {
            // A set bit with a null reference writes the empty default AdLocation rather than
            // failing.
            output.writeMessage(3, loadPolicy == null ? AdLocation.DEFAULT_INSTANCE : loadPolicy);
        }
        if ((bitField0 & 0x04) == 0x04) {
            output.writeMessage(4, showPolicy == null ? AdLocation.DEFAULT_INSTANCE : showPolicy);
        }
        if ((bitField0 & 0x08) == 0x08) {
            output.writeDouble(5, skipRate);
        }
        if ((bitField0 & 0x10) == 0x10) {
            output.writeString(6, name);
        }
        if ((bitField0 & 0x80) == 0x80) {
            output.writeInt32(8, displayMode);
        }
        // Only the message matching conditionCase is written, and case 0 writes no condition at
        // all.
        if (conditionCase == 2) {
            output.writeMessage(2, (ComebackCondition) condition);
        }
        if (conditionCase == 7) {
            output.writeMessage(7, (ActivityCondition) condition);
        }
        // Fields that were read but not recognized are written back, so they survive a
        // parse-and-write round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The cached total is returned without rechecking the fields,
        // so a value set after the first call is not counted unless the cache is reset.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x01) == 0x01) {
            // An eventType of 5 adds 2 bytes: one tag byte and one value byte. A negative value is
            // sign-extended to 10 varint bytes, adding 11.
            size += CodedOutputStream.computeInt32Size(1, eventType);
        }
        if ((bitField0 & 0x02) == 0x02) {
            size += CodedOutputStream.computeMessageSize(3, loadPolicy == null ? AdLocation.DEFAULT_INSTANCE : loadPolicy);
        }
        if ((bitField0 & 0x04) == 0x04) {
            size += CodedOutputStream.computeMessageSize(4, showPolicy == null ? AdLocation.DEFAULT_INSTANCE : showPolicy);
        }
        if ((bitField0 & 0x08) == 0x08) {
            // A double always adds 9 bytes: one tag byte plus 8 fixed bytes.
            size += CodedOutputStream.computeDoubleSize(5, skipRate);
        }
        if ((bitField0 & 0x10) == 0x10) {
            size += CodedOutputStream.computeStringSize(6, name);
        }
        if ((bitField0 & 0x80) == 0x80) {
            size += CodedOutputStream.computeInt32Size(8, displayMode);
        }
        if (conditionCase == 2) {
            size += CodedOutputStream.computeMessageSize(2, (ComebackCondition) condition);
        }
        if (conditionCase == 7) {
            size += CodedOutputStream.computeMessageSize(7, (ActivityCondition) condition);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InterstitialEvent();
            // A non-null result reports the message as initialized, so every instance passes this
            // check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new InterstitialEventBuilder();
            // Copies or merges from other field by field. When merging, each visit call takes
            // other's value where other has the presence bit and keeps this one's otherwise.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                InterstitialEvent other = (InterstitialEvent) arg1;
                eventType = visitor.visitInt((bitField0 & 0x01) == 0x01, eventType, (other.bitField0 & 0x01) == 0x01, other.eventType);
                // Message fields are passed without presence flags; the visitor works from the two
                // references alone.
                loadPolicy = visitor.visitMessage(loadPolicy, other.loadPolicy);
                showPolicy = visitor.visitMessage(showPolicy, other.showPolicy);
                skipRate = visitor.visitDouble((bitField0 & 0x08) == 0x08, skipRate, (other.bitField0 & 0x08) == 0x08, other.skipRate);
                name = visitor.visitString((bitField0 & 0x10) == 0x10, name, (other.bitField0 & 0x10) == 0x10, other.name);
                displayMode = visitor.visitInt((bitField0 & 0x80) == 0x80, displayMode, (other.bitField0 & 0x80) == 0x80, other.displayMode);
                // The condition changes only when other has one. visitOneofMessage is told whether
                // both sides hold the same case, and conditionCase then follows other.
                if (other.conditionCase != 0) {
                    condition = visitor.visitOneofMessage(conditionCase == other.conditionCase, condition, other.condition);
                    conditionCase = other.conditionCase;
                }
                // Bits are ORed only when merging, so afterwards a field counts as set if either
                // side had it.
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
                    // Each tag is the field number times 8 plus the wire type; for example, 26 =
                    // 3*8 + 2 is loadPolicy as a length-delimited message.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                        // Tag 0 means the input is exhausted.
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0 |= 0x01;
                            eventType = input.readInt32();
                            break;
                        case 26: {
                            // If loadPolicy is already present, the newly read message is merged
                            // into a builder of the old one. A repeated occurrence on the wire
                            // therefore combines with the earlier one instead of replacing it.
                            GeneratedMessageLite.Builder sub = (bitField0 & 0x02) == 0x02 && loadPolicy != null ? loadPolicy.toBuilder() : null;
                            loadPolicy = (AdLocation) input.readMessage(AdLocation.DEFAULT_INSTANCE.getParserForType(), registry);
                            if (sub != null) {
                                sub.mergeFrom(loadPolicy);
                                loadPolicy = (AdLocation) sub.buildPartial();
                            }
                            bitField0 |= 0x02;
                            break;
                        }
                        case 34: {
                            // Same merge-on-repeat rule as loadPolicy, for field 4 (34 = 4*8 + 2).
                            GeneratedMessageLite.Builder sub = (bitField0 & 0x04) == 0x04 && showPolicy != null ? showPolicy.toBuilder() : null;
                            showPolicy = (AdLocation) input.readMessage(AdLocation.DEFAULT_INSTANCE.getParserForType(), registry);
                            if (sub != null) {
                                sub.mergeFrom(showPolicy);
                                showPolicy = (AdLocation) sub.buildPartial();
                            }
                            bitField0 |= 0x04;
                            break;
                        }
                        // 41 = 5*8 + 1, the fixed 64-bit wire type that carries the double.
                        case 41:
                            bitField0 |= 0x08;
                            skipRate = input.readDouble();
                            break;
                        case 50:
                            bitField0 |= 0x10;
                            name = input.readString();
                            break;
                        // 64 = 8*8 + 0, field 8 as a varint.
                        case 64:
                            bitField0 |= 0x80;
                            displayMode = input.readInt32();
                            break;
                        // 18 = 2*8 + 2. Unlike loadPolicy, a second condition on the wire replaces
                        // the first outright, whichever case it was.
                        case 18: {
                            condition = input.readMessage(ComebackCondition.DEFAULT_INSTANCE.getParserForType(), registry);
                            conditionCase = 2;
                            break;
                        }
                        case 58: {
                            condition = input.readMessage(ActivityCondition.DEFAULT_INSTANCE.getParserForType(), registry);
                            conditionCase = 7;
                            break;
                        }
                        default:
                            // Unrecognized tags go into unknownFields; a false result, such as for
                            // an end-group tag, ends the loop.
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
                // Double-checked: the lock is taken only while PARSER is still null, and the null
                // test is repeated inside the lock so that a single parser is created.
                if (PARSER == null) {
                    synchronized (InterstitialEvent.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Every other operation is rejected.
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Built once at class load, before any parse, builder or GET_DEFAULT_INSTANCE call can
        // hand it out.
        DEFAULT_INSTANCE = new InterstitialEvent();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
