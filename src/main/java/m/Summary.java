/*
 * Holds a protobuf-lite message with a nested Detail at field 1 and six scalar fields at field
 * numbers 6 to 11, each tracked by a bit in bitField0. The constructor starts source_ at -1.
 * Parsing accepts a source number only when Kind.forNumber recognizes it and sends other numbers
 * to the unknown fields. writeTo and getSerializedSize cover the same set-bit fields in the same
 * order. dynamicMethod dispatches through RecordDispatch and merges a repeated field 1 into the
 * Detail already held. newBuilder starts from the default instance's builder.
 */
package m;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Summary extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final Summary DEFAULT_INSTANCE;

    /**
     * Presence bits: 0x1 detail_, 0x2 source_, 0x4 total_, 0x8 ready_, 0x10 note_, 0x20
     * orientation_, 0x40 adId_.
     */
    public int bitField0;

    public int orientation_;

    public boolean ready_;

    public String note_ = "";

    public int source_;

    /**
     * Can be null while bit 0x1 is clear. writeTo and getSerializedSize fall back to
     * Detail.DEFAULT_INSTANCE when it is null.
     */
    public Detail detail_;

    public int adId_;

    public int total_;

    /**
     * source_ starts at -1, not 0, so an unset kind is distinct from enum number 0.
     */
    public Summary() {
        this.source_ = -1;
    }

    public static SummaryBuilder newBuilder() {
        // The cast holds because the builder case of dynamicMethod returns a SummaryBuilder. If
        // that case changed, this line would throw ClassCastException.
        return (SummaryBuilder) Summary.DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.writeMessage(1, detail_ == null ? Detail.DEFAULT_INSTANCE
                    : detail_);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            // Written only when its bit is set, so the starting value of -1 is never emitted on
            // its own.
            output.writeInt32(6, source_);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.writeInt32(7, total_);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            output.writeBool(8, ready_);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            output.writeString(9, note_);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            output.writeInt32(10, orientation_);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            output.writeInt32(11, adId_);
        }

        // Unknown fields go last, including source numbers that Kind did not recognize during
        // parsing.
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
            size += CodedOutputStream.computeMessageSize(1, detail_ == null ? Detail.DEFAULT_INSTANCE
                    : detail_);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            // Counts source_ as a varint. For example, source 2 costs 1 tag byte and 1 value byte.
            size += CodedOutputStream.computeEnumSize(6, source_);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeInt32Size(7, total_);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            // A boolean always costs the same, so true stands in for ready_.
            size += CodedOutputStream.computeBoolSize(8, true);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeStringSize(9, note_);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            size += CodedOutputStream.computeInt32Size(10, orientation_);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            size += CodedOutputStream.computeInt32Size(11, adId_);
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
                return new Summary();
            }
            case 2:
            {
                return Summary.DEFAULT_INSTANCE;
            }
            case 3:
            {
                return null;
            }
            case 4:
            {
                return new SummaryBuilder();
            }
            case 5:
            {
                Visitor visitor = (Visitor) arg0;

                Summary other = (Summary) arg1;
                // Detail is merged through visitMessage without presence bits, unlike the scalar
                // fields.
                detail_ = visitor.visitMessage(detail_, other.detail_);
                // Each scalar is passed with both presence flags so the visitor can choose the
                // surviving value.
                source_ = visitor.visitInt((bitField0 & 0x00000002) == 0x00000002, source_, (other.bitField0 & 0x00000002) == 0x00000002, other.source_);
                total_ = visitor.visitInt((bitField0 & 0x00000004) == 0x00000004, total_, (other.bitField0 & 0x00000004) == 0x00000004, other.total_);
                ready_ = visitor.visitBoolean((bitField0 & 0x00000008) == 0x00000008, ready_, (other.bitField0 & 0x00000008) == 0x00000008, other.ready_);
                note_ = visitor.visitString((bitField0 & 0x00000010) == 0x00000010,
                        note_, (other.bitField0 & 0x00000010) == 0x00000010, other.note_);
                orientation_ = visitor.visitInt((bitField0 & 0x00000020) == 0x00000020, orientation_, (other.bitField0 & 0x00000020) == 0x00000020, other.orientation_);
                adId_ = visitor.visitInt((bitField0 & 0x00000040) == 0x00000040, adId_, (other.bitField0 & 0x00000040) == 0x00000040, other.adId_);

                if (visitor == MergeFromVisitor.INSTANCE) {
                    // ORing the bits keeps a field marked present if it was set in either message.
                    bitField0 |= other.bitField0;
                }
            }
            return this;
            case 6:
            {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite arg3 = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;

                            continue;
                        }

                        // Tag 10 is field 1, length-delimited. Tags 48, 56, 64, 74, 80 and 88 are
                        // fields 6 to 11.
                        if ((tag & 0xffffffff) == 10) {
                            // Merges into an already present detail message.
                            GeneratedMessageLite.Builder mlocalBuilder = null;
                            // A builder is made only when detail_ is already present, so a later
                            // field-1 entry merges onto the earlier one instead of replacing it.
                            if ((bitField0 & 0x00000001) == 0x00000001) {
                                mlocalBuilder = ((DetailBuilder) detail_.toBuilder());
                            }

                            // Reads the length prefix, then parses that many bytes with Detail's
                            // parser and the given extension registry.
                            detail_ = (Detail) input.readMessage(Detail.DEFAULT_INSTANCE.getParserForType(), arg3);
                            if (mlocalBuilder != null) {
                                mlocalBuilder.mergeFrom(detail_);
                                detail_ = (Detail) mlocalBuilder.buildPartial();
                            }

                            // Set only after the read and any merge have succeeded.
                            bitField0 |= 0x00000001;
                            continue;
                        }
                        if ((tag & 0xffffffff) == 48) {
                            int rawValue = input.readRawVarint32();
                            // Kind numbers that forNumber does not know go to the unknown fields
                            // through mergeVarintField, leaving source_ and its presence bit unchanged.
                            if (Kind.forNumber(rawValue) == null) {
                                mergeVarintField(6, rawValue);
                            } else {
                                bitField0 |= 0x00000002;
                                // The raw number is stored, so writeTo emits the same value that
                                // was read.
                                source_ = rawValue;
                            }
                            continue;
                        }
                        if ((tag & 0xffffffff) == 56) {
                            bitField0 |= 0x00000004;
                            total_ = input.readRawVarint32();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 64) {
                            bitField0 |= 0x00000008;
                            ready_ = input.readBool();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 74) {
                            // The string is read before the bit is set, so a read that throws
                            // leaves note_ and its bit unchanged.
                            String text = input.readString();

                            bitField0 |= 0x00000010;
                            note_ = text;
                            continue;
                        }
                        if ((tag & 0xffffffff) == 80) {
                            bitField0 |= 0x00000020;
                            orientation_ = input.readRawVarint32();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 88) {
                            bitField0 |= 0x00000040;
                            adId_ = input.readRawVarint32();
                            continue;
                        }

                        // A false result from parseUnknownField ends parsing.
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
                    synchronized (Summary.class) {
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
        return Summary.DEFAULT_INSTANCE;
    }

    static {
        // Built through the constructor, so the default instance has source_ at -1 with its bit
        // clear.
        DEFAULT_INSTANCE = new Summary();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
