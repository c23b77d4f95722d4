package m;

import java.io.IOException;

/**
 * Message with seven optional scalar fields and a repeated int field 8; bits 0x01 to 0x40 of
 * bitField0 mark which optional fields are set.
 */
public final class Record extends j.d0_2 {

    public static volatile j.w_2 PARSER;

    public static final Record DEFAULT_INSTANCE;

    public int bitField0;

    public int level_;

    public long duration_;

    public j.g0_2 values_ = j.e0.d;

    public int size_;

    public String description_ = "";

    public long timestamp_;

    public int count_;

    public String name_ = "";

    /**
     * Writes only the fields whose presence bit is set, in field-number order, then the retained
     * unknown fields.
     */
    @Override
    public final void a(j.r_2 output) throws IOException {
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.b0(name_, 1);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            output.j0(2, count_);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.X(3, timestamp_);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            output.j0(4, size_);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            output.b0(description_, 5);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            output.X(6, duration_);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            output.j0(7, level_);
        }

        // Each element is written as its own tag-8 entry, not packed, so the list is emitted as-is
        // even though the parser also accepts packed input.
        for (int i = 0;i < ((j.e0) values_).c;++i) {
            output.j0(8, ((j.e0) values_).g(i));
        }

        b.b(output);
    }

    /**
     * Serialized size, cached in c; -1 means not yet computed, so any change to a field after this
     * call must not reuse the cached value.
     */
    @Override
    public final int b() {
        int size = c;
        if (size != -1) {
            return c;
        }

        size = 0;
        if ((bitField0 & 0x00000001) == 0x00000001) {
            size += j.r_2.h0(name_, 1);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            size += j.r_2.n0(2, count_);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += j.r_2.l0(3, timestamp_);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            size += j.r_2.n0(4, size_);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            size += j.r_2.h0(description_, 5);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            size += j.r_2.l0(6, duration_);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            size += j.r_2.n0(7, level_);
        }

        {
            // Each element costs one tag byte plus its varint length; tag 64 fits in one byte, so
            // 3 elements of 1 byte each give 3 + 3 = 6.
            int dataSize = 0;
            for (int i = 0;i < ((j.e0) values_).c;++i) {
                dataSize += j.r_2.r0(((j.e0) values_).g(i));
            }

            size += dataSize;
            size += 1 * ((j.e0) values_).c;
        }

        size += b.e();

        c = size;

        return size;
    }

    @Override
    public final Object j(j.b0_2 method, Object arg0,
            Object arg1) {
        // Dispatch on the operation ordinal through a shared lookup table; case numbers follow
        // that table, not the enum order.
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
                ((j.j_2) values_).a = false;
                return null;
            }
            case 4:
            {
                return new RecordBuilder();
            }
            case 5:
            {
                j.c0_2 visitor = (j.c0_2) arg0;

                Record other = (Record) arg1;
                name_ = visitor.h((bitField0 & 0x00000001) == 0x00000001,
                        name_, (other.bitField0 & 0x00000001) == 0x00000001, other.name_);
                count_ = visitor.i((bitField0 & 0x00000002) == 0x00000002, count_, (other.bitField0 & 0x00000002) == 0x00000002, other.count_);
                timestamp_ = visitor.e((bitField0 & 0x00000004) == 0x00000004, timestamp_, (other.bitField0 & 0x00000004) == 0x00000004, other.timestamp_);
                size_ = visitor.i((bitField0 & 0x00000008) == 0x00000008, size_, (other.bitField0 & 0x00000008) == 0x00000008, other.size_);
                description_ = visitor.h((bitField0 & 0x00000010) == 0x00000010,
                        description_, (other.bitField0 & 0x00000010) == 0x00000010, other.description_);
                duration_ = visitor.e((bitField0 & 0x00000020) == 0x00000020, duration_, (other.bitField0 & 0x00000020) == 0x00000020, other.duration_);
                level_ = visitor.i((bitField0 & 0x00000040) == 0x00000040, level_, (other.bitField0 & 0x00000040) == 0x00000040, other.level_);
                values_ = visitor.k(values_, other.values_);

                // Presence bits are combined only for this one visitor; other visitors leave
                // bitField0 unchanged.
                if (visitor == j.a0_2.a) {
                    bitField0 |= other.bitField0;
                }
            }
            return this;
            case 6:
            {
                j.n_2 input = (j.n_2) arg0;

                // Reads tags until the end of input or an unparsable field.
                boolean done = false;
                while (!done) {
                    try {
                        // Tag is field number << 3 | wire type: 10 is field 1 length-delimited, 16
                        // is field 2 varint, and 0 means end of input.
                        int tag = input.a();
                        if (tag == 0) {
                            done = true;

                            continue;
                        }

                        if ((tag & 0xffffffff) == 10) {
                            String text = input.p();

                            bitField0 |= 0x00000001;
                            name_ = text;
                            continue;
                        }
                        if ((tag & 0xffffffff) == 16) {
                            bitField0 |= 0x00000002;
                            count_ = input.r();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 24) {
                            bitField0 |= 0x00000004;
                            timestamp_ = input.t();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 32) {
                            bitField0 |= 0x00000008;
                            size_ = input.r();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 42) {
                            String text = input.p();

                            bitField0 |= 0x00000010;
                            description_ = text;
                            continue;
                        }
                        if ((tag & 0xffffffff) == 48) {
                            bitField0 |= 0x00000020;
                            duration_ = input.t();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 56) {
                            bitField0 |= 0x00000040;
                            level_ = input.r();
                            continue;
                        }
                        // Unpacked element: copy the list first if flag a is false, then append
                        // one varint.
                        if ((tag & 0xffffffff) == 64) {
                            if (!((j.j_2) values_).a) {
                                values_ = j.d0_2.g(values_);
                            }

                            ((j.e0) values_).h(input.r());

                            continue;
                        }
                        if ((tag & 0xffffffff) == 66) {
                            // Packed encoding of the repeated values.
                            int mlimit = input.e(input.r());
                            if (!((j.j_2) values_).a
                                    && input.s() > 0) {
                                values_ = j.d0_2.g(values_);
                            }
                            while (input.s() > 0) {
                                ((j.e0) values_).h(input.r());
                            }

                            // Restores the outer limit so later tags are read past the packed run.
                            input.g(mlimit);

                            continue;
                        }

                        // Unknown tags are handed to n; a false result ends parsing.
                        if (!n(tag, input)) {
                            done = true;
                        }
                    } catch (j.j0 e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new j.j0(e.getMessage()));
                    }
                }
                break;
            }
            case 7:
                break;
            case 8:
            {
                // Double-checked creation; PARSER is volatile so a thread skipping the lock sees a
                // fully built parser.
                if (PARSER == null) {
                    synchronized (Record.class) {
                        if (PARSER == null) {
                            PARSER = new j.w_2(DEFAULT_INSTANCE);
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
        DEFAULT_INSTANCE = new Record();
        // The shared default instance is set up once here, before any dispatch can return it.
        DEFAULT_INSTANCE.q();
    }
}
