/*
 * Holds a protobuf-lite message with seven scalar fields, each tracked by a bit in bitField0, and
 * one repeated int field, values_, which has no presence bit. writeTo and getSerializedSize handle
 * the scalar fields in field order 1 to 7. They then write each list element as its own field-8
 * entry, followed by the unknown fields. dynamicMethod dispatches through RecordDispatch. Its
 * parse case accepts the list either one element per tag or packed into one length-delimited
 * block, and its freezing case makes values_ immutable.
 */
package m;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Internal;

import java.io.IOException;

public final class Record extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final Record DEFAULT_INSTANCE;

    /**
     * Presence bits: 0x1 name_, 0x2 count_, 0x4 timestamp_, 0x8 size_, 0x10 description_, 0x20
     * duration_, 0x40 level_. values_ has no bit and is written whenever it is non-empty.
     */
    public int bitField0;

    public int level_;

    public long duration_;

    /**
     * Starts as the shared empty list, which is not modifiable. The parse case copies it before
     * the first append.
     */
    public Internal.IntList values_ = emptyIntList();

    public int size_;

    public String description_ = "";

    public long timestamp_;

    public int count_;

    public String name_ = "";

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.writeString(1, name_);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            output.writeInt32(2, count_);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            // int64 fields are written as varints, so a negative value takes 10 bytes.
            output.writeInt64(3, timestamp_);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            output.writeInt32(4, size_);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            output.writeString(5, description_);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            output.writeInt64(6, duration_);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            output.writeInt32(7, level_);
        }

        // Elements are written unpacked: each gets its own tag 64 and varint, with no length
        // prefix. An empty list writes nothing.
        for (int i = 0;i < values_.size();++i) {
            output.writeInt32(8, values_.getInt(i));
        }

        unknownFields.writeTo(output);
    }

    /**
     * Serialized size, cached in memoizedSerializedSize; -1 means not yet computed, so any change to a field after this
     * call must not reuse the cached value.
     */
    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return memoizedSerializedSize;
        }

        size = 0;
        if ((bitField0 & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeStringSize(1, name_);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeInt32Size(2, count_);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeInt64Size(3, timestamp_);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeInt32Size(4, size_);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeStringSize(5, description_);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            size += CodedOutputStream.computeInt64Size(6, duration_);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            size += CodedOutputStream.computeInt32Size(7, level_);
        }

        {
            // Example: values [1, 300] give a dataSize of 1 + 2 = 3. One tag byte per element then
            // adds 2, for 5 bytes in all.
            int dataSize = 0;
            for (int i = 0;i < values_.size();++i) {
                dataSize += CodedOutputStream.computeInt32SizeNoTag(values_.getInt(i));
            }

            size += dataSize;
            // One byte per element, because tag 64 (field 8, varint) fits in a single varint byte.
            size += 1 * values_.size();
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
                return new Record();
            }
            case 2:
            {
                return DEFAULT_INSTANCE;
            }
            case 3:
            {
                // Freezes the list. After this, isModifiable() is false, so the parse case copies
                // the list before appending to it.
                values_.makeImmutable();
                return null;
            }
            case 4:
            {
                return new RecordBuilder();
            }
            case 5:
            {
                Visitor visitor = (Visitor) arg0;

                Record other = (Record) arg1;
                name_ = visitor.visitString((bitField0 & 0x00000001) == 0x00000001,
                        name_, (other.bitField0 & 0x00000001) == 0x00000001, other.name_);
                count_ = visitor.visitInt((bitField0 & 0x00000002) == 0x00000002, count_, (other.bitField0 & 0x00000002) == 0x00000002, other.count_);
                timestamp_ = visitor.visitLong((bitField0 & 0x00000004) == 0x00000004, timestamp_, (other.bitField0 & 0x00000004) == 0x00000004, other.timestamp_);
                size_ = visitor.visitInt((bitField0 & 0x00000008) == 0x00000008, size_, (other.bitField0 & 0x00000008) == 0x00000008, other.size_);
                description_ = visitor.visitString((bitField0 & 0x00000010) == 0x00000010,
                        description_, (other.bitField0 & 0x00000010) == 0x00000010, other.description_);
                duration_ = visitor.visitLong((bitField0 & 0x00000020) == 0x00000020, duration_, (other.bitField0 & 0x00000020) == 0x00000020, other.duration_);
                level_ = visitor.visitInt((bitField0 & 0x00000040) == 0x00000040, level_, (other.bitField0 & 0x00000040) == 0x00000040, other.level_);
                // visitIntList takes no presence flags; its result replaces values_ directly.
                values_ = visitor.visitIntList(values_, other.values_);

                if (visitor == MergeFromVisitor.INSTANCE) {
                    // Only the scalar fields have bits. The list's presence follows from its
                    // contents alone.
                    bitField0 |= other.bitField0;
                }
            }
            return this;
            case 6:
            {
                CodedInputStream input = (CodedInputStream) arg0;

                // Reads tags until the end of input or an unparsable field.
                boolean done = false;
                while (!done) {
                    try {
                        // Tags handled: 10 name_, 16 count_, 24 timestamp_, 32 size_, 42
                        // description_, 48 duration_, 56 level_, and 64 and 66 for values_.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;

                            continue;
                        }

                        if ((tag & 0xffffffff) == 10) {
                            String text = input.readString();

                            bitField0 |= 0x00000001;
                            name_ = text;
                            continue;
                        }
                        if ((tag & 0xffffffff) == 16) {
                            bitField0 |= 0x00000002;
                            count_ = input.readRawVarint32();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 24) {
                            bitField0 |= 0x00000004;
                            // readRawVarint64 reads the full 64-bit varint for the long fields 3
                            // and 6.
                            timestamp_ = input.readRawVarint64();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 32) {
                            bitField0 |= 0x00000008;
                            size_ = input.readRawVarint32();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 42) {
                            String text = input.readString();

                            bitField0 |= 0x00000010;
                            description_ = text;
                            continue;
                        }
                        if ((tag & 0xffffffff) == 48) {
                            bitField0 |= 0x00000020;
                            duration_ = input.readRawVarint64();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 56) {
                            bitField0 |= 0x00000040;
                            level_ = input.readRawVarint32();
                            continue;
                        }
                        // Unpacked element: copy the list first if the list is not modifiable, then append
                        // one varint.
                        if ((tag & 0xffffffff) == 64) {
                            if (!values_.isModifiable()) {
                                values_ = mutableCopy(values_);
                            }

                            values_.addInt(input.readRawVarint32());

                            continue;
                        }
                        if ((tag & 0xffffffff) == 66) {
                            // Packed encoding of the repeated values.
                            int mlimit = input.pushLimit(input.readRawVarint32());
                            // A zero-length block skips the copy, since nothing will be added.
                            if (!values_.isModifiable()
                                    && input.getBytesUntilLimit() > 0) {
                                values_ = mutableCopy(values_);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                values_.addInt(input.readRawVarint32());
                            }

                            // Restores the outer limit. Without this, the message's remaining
                            // fields would be cut off.
                            input.popLimit(mlimit);

                            continue;
                        }

                        // Unknown tags are handed to parseUnknownField; a false result ends parsing.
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
                // The break falls through to the final return of the default instance, as the case
                // 7 request does.
                break;
            }
            case 7:
                break;
            case 8:
            {
                // Double-checked lock, so concurrent first calls still build only one parser.
                if (PARSER == null) {
                    synchronized (Record.class) {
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
        return DEFAULT_INSTANCE;
    }

    static {
        // The shared default is made immutable as soon as it is built.
        DEFAULT_INSTANCE = new Record();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
