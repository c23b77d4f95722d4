/*
 * Holds a protobuf-lite message with ten fields and converts it to and from the wire format. Each
 * field has one presence bit in bitField0, which is set when the field is parsed or merged.
 * writeTo and getSerializedSize emit or count only the fields whose bit is set, then the kept
 * unknown fields. dynamicMethod is the single entry point the base class drives. It picks its case
 * from the requested operation's ordinal, mapped through RecordDispatch. The cases create
 * instances, return the default or a builder, merge another Config through a visitor, parse a
 * stream, or hand out the shared, lazily built parser.
 */
package m;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Config extends GeneratedMessageLite {

    /**
     * Built at most once by the double-checked block in dynamicMethod. It is volatile so that a
     * thread seeing it non-null also sees the fully constructed parser.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    /**
     * Built and made immutable in the static block. It is returned for the default-instance
     * request and used to seed the parser.
     */
    public static final Config DEFAULT_INSTANCE;

    /**
     * Presence bits: 0x1 id, 0x2 message, 0x4 cancelText, 0x8 user, 0x10 label, 0x20 mode, 0x40
     * theme, 0x80 verbose, 0x100 cooldownSeconds, 0x200 launcherOnly. A field whose bit is clear
     * is neither written nor counted, whatever value it holds.
     */
    public int bitField0;

    public int id;

    public int theme;

    public boolean launcherOnly;

    public int mode;

    /**
     * String fields start as the empty string, so an unset string reads as empty rather than null.
     */
    public String message = "";

    public String label = "";

    public String cancelText = "";

    public int cooldownSeconds;

    public String user = "";

    public boolean verbose;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.writeInt32(1, id);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            output.writeString(2, message);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.writeString(3, cancelText);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            output.writeString(4, user);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            output.writeString(5, label);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            output.writeInt32(6, mode);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            output.writeInt32(7, theme);
        }

        if ((bitField0 & 0x00000080) == 0x00000080) {
            output.writeBool(8, verbose);
        }

        if ((bitField0 & 0x00000100) == 0x00000100) {
            output.writeInt32(9, cooldownSeconds);
        }

        if ((bitField0 & 0x00000200) == 0x00000200) {
            output.writeBool(10, launcherOnly);
        }

        // Unknown fields kept from parsing, including mode numbers that were not recognized, are
        // written after the known fields so that a round trip keeps them.
        unknownFields.writeTo(output);
    }

    /**
     * Cached serialized size in memoizedSerializedSize, -1 until computed.
     */
    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return memoizedSerializedSize;
        }

        // For each field whose bit is set, adds the tag bytes plus the value bytes. For example,
        // id 150 with its bit set adds 1 tag byte and 2 varint bytes, 3 in all.
        size = 0;
        if ((bitField0 & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeInt32Size(1, id);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeStringSize(2, message);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeStringSize(3, cancelText);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeStringSize(4, user);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeStringSize(5, label);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            size += CodedOutputStream.computeEnumSize(6, mode);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            size += CodedOutputStream.computeInt32Size(7, theme);
        }

        if ((bitField0 & 0x00000080) == 0x00000080) {
            // Booleans have a fixed size, so the value passed does not change it.
            size += CodedOutputStream.computeBoolSize(8, true);
        }

        if ((bitField0 & 0x00000100) == 0x00000100) {
            size += CodedOutputStream.computeInt32Size(9, cooldownSeconds);
        }

        if ((bitField0 & 0x00000200) == 0x00000200) {
            size += CodedOutputStream.computeBoolSize(10, true);
        }

        size += unknownFields.getSerializedSize();

        // Stored so that later calls return at once. A field changed after this point is not
        // reflected in the cached size.
        memoizedSerializedSize = size;

        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0,
            Object arg1) {
        // The operation's ordinal is mapped through RecordDispatch to the case numbers below.
        // Envelope, Record and Summary use the same table, so its mapping must stay in step with
        // the cases of all four classes.
        switch (RecordDispatch.$SwitchMap$j$b0_2[method.ordinal()]) {
            case 1:
            {
                return new Config();
            }
            case 2:
            {
                return Config.DEFAULT_INSTANCE;
            }
            case 3:
            {
                // Returns null with no other work. Config has no list field to freeze, unlike
                // Record, whose matching case freezes values_.
                return null;
            }
            case 4:
            {
                return new i.MessageBuilder(7, 0);
            }
            case 5:
            {
                // Each field is passed with both presence flags so the visitor can choose the
                // value that survives. The result is stored back into this message, which is why
                // the case returns this.
                Visitor visitor = (Visitor) arg0;

                Config other = (Config) arg1;
                id = visitor.visitInt((bitField0 & 0x00000001) == 0x00000001, id, (other.bitField0 & 0x00000001) == 0x00000001, other.id);
                message = visitor.visitString((bitField0 & 0x00000002) == 0x00000002,
                        message, (other.bitField0 & 0x00000002) == 0x00000002, other.message);
                cancelText = visitor.visitString((bitField0 & 0x00000004) == 0x00000004,
                        cancelText, (other.bitField0 & 0x00000004) == 0x00000004, other.cancelText);
                user = visitor.visitString((bitField0 & 0x00000008) == 0x00000008,
                        user, (other.bitField0 & 0x00000008) == 0x00000008, other.user);
                // other.hasLabel() tests the same 0x10 bit that the inline checks test for the
                // other fields.
                label = visitor.visitString((bitField0 & 0x00000010) == 0x00000010,
                        label, other.hasLabel(), other.label);
                mode = visitor.visitInt((bitField0 & 0x00000020) == 0x00000020, mode, (other.bitField0 & 0x00000020) == 0x00000020, other.mode);
                theme = visitor.visitInt((bitField0 & 0x00000040) == 0x00000040, theme, (other.bitField0 & 0x00000040) == 0x00000040, other.theme);
                verbose = visitor.visitBoolean((bitField0 & 0x00000080) == 0x00000080, verbose, (other.bitField0 & 0x00000080) == 0x00000080, other.verbose);
                cooldownSeconds = visitor.visitInt((bitField0 & 0x00000100) == 0x00000100, cooldownSeconds, (other.bitField0 & 0x00000100) == 0x00000100, other.cooldownSeconds);
                launcherOnly = visitor.visitBoolean((bitField0 & 0x00000200) == 0x00000200, launcherOnly, (other.bitField0 & 0x00000200) == 0x00000200, other.launcherOnly);

                // Presence bits are combined only for visitor MergeFromVisitor.INSTANCE.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // ORing the bits keeps a field marked present if it was set in either message.
                    bitField0 |= other.bitField0;
                }
            }
            return this;
            case 6:
            {
                CodedInputStream input = (CodedInputStream) arg0;

                boolean done = false;
                // Reads tags until tag 0 (end of input) or until parseUnknownField returns false.
                // A tag is the field number shifted left by three plus the wire type, so 8 is
                // field 1 as a varint and 18 is field 2 length-delimited.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                            } break;
                            case 8: {
                                bitField0 |= 0x00000001;
                                id = input.readRawVarint32();
                            } break;
                            case 18: {
                                // The string is read before the bit is set, so a read that throws
                                // leaves message and its bit as they were.
                                String text = input.readString();

                                bitField0 |= 0x00000002;
                                message = text;
                            } break;
                            case 26: {
                                String text = input.readString();

                                bitField0 |= 0x00000004;
                                cancelText = text;
                            } break;
                            case 34: {
                                String text = input.readString();

                                bitField0 |= 0x00000008;
                                user = text;
                            } break;
                            case 42: {
                                String text = input.readString();

                                bitField0 |= 0x00000010;
                                label = text;
                            } break;
                            case 48: {
                                // Tag 48 is field 6, read as a varint.
                                int rawValue = input.readRawVarint32();
                                // Only mode numbers 0, 1, 3 and 4 are known; others go to the unknown fields.
                                int value;
                                // rawValue 0, 1, 3 and 4 map to value 1, 2, 3 and 4, and any other
                                // number maps to 0. For example, rawValue 2 fails every test and
                                // ends with value 0.
                                if (rawValue != 0) {
                                    if (rawValue != 1) {
                                        value = 3;
                                        if (rawValue != 3) {
                                            value = rawValue != 4 ? 0 : 4;
                                        }
                                    } else {
                                        value = 2;
                                    }
                                } else {
                                    value = 1;
                                }
                                // value only separates known from unknown numbers; the stored mode
                                // is rawValue itself. rawValue 3 sets mode to 3. rawValue 2 is
                                // kept through mergeVarintField and leaves mode and bit 0x20
                                // unchanged.
                                if (value == 0) {
                                    mergeVarintField(6, rawValue);
                                } else {
                                    bitField0 |= 0x00000020;
                                    mode = rawValue;
                                }
                            } break;
                            case 56: {
                                bitField0 |= 0x00000040;
                                theme = input.readRawVarint32();
                            } break;
                            case 64: {
                                bitField0 |= 0x00000080;
                                verbose = input.readBool();
                            } break;
                            case 72: {
                                bitField0 |= 0x00000100;
                                cooldownSeconds = input.readRawVarint32();
                            } break;
                            case 80: {
                                bitField0 |= 0x00000200;
                                launcherOnly = input.readBool();
                            } break;
                            default: {
                                // Unknown tags go to parseUnknownField; a false result stops the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors escape as unchecked exceptions that wrap an
                        // InvalidProtocolBufferException. Other IO errors are first rewrapped into
                        // one carrying the same message, so callers catch a single shape.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                // Parsing writes into this instance. The break falls through to the final return
                // of the default instance, as the case 7 request does too.
                break;
            }
            case 7:
                break;
            case 8:
            {
                // Double-checked lock on the class. The unsynchronized test skips locking once the
                // parser exists. The second test, inside the lock, stops two threads that both saw
                // null from building two parsers.
                if (PARSER == null) {
                    synchronized (Config.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(Config.DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                // Any other mapped case number is rejected.
                throw new UnsupportedOperationException();
        }
        return Config.DEFAULT_INSTANCE;
    }

    /**
     * True only when label was set by parsing or merge, even if it is the empty string.
     */
    public final boolean hasLabel() {
        return (bitField0 & 0x00000010) == 0x00000010;
    }

    static {
        // Made immutable right after construction. It is shared by every default-instance request
        // and by the parser, so it must not be changed.
        DEFAULT_INSTANCE = new Config();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
