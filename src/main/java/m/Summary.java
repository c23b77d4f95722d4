package m;

import java.io.IOException;

/**
 * Message with a nested Detail at field 1 and scalar fields 6 to 11; presence bits 0x01 to 0x40
 * follow that order.
 */
public final class Summary extends j.d0_2 {

    public static volatile j.w_2 PARSER;

    public static final Summary DEFAULT_INSTANCE;

    public int bitField0;

    public int offset_;

    public boolean ready_;

    public String note_ = "";

    public int kind_;

    public Detail detail_;

    public int limit_;

    public int total_;

    /**
     * kind_ starts at -1, not 0, so an unset kind is distinct from enum number 0.
     */
    public Summary() {
        this.kind_ = -1;
    }

    public static SummaryBuilder newBuilder() {
        return (SummaryBuilder) Summary.DEFAULT_INSTANCE.r();
    }

    @Override
    public final void a(j.r_2 output) throws IOException {
        if ((bitField0 & 0x00000001) == 0x00000001) {
            // A set but null detail_ is written as the Detail default instance rather than
            // skipped.
            output.Z(1, detail_ == null ? Detail.DEFAULT_INSTANCE
                    : detail_);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            output.j0(6, kind_);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.j0(7, total_);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            output.a0(8, ready_);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            output.b0(note_, 9);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            output.j0(10, offset_);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            output.j0(11, limit_);
        }

        b.b(output);
    }

    @Override
    public final int b() {
        int size = c;
        if (size != -1) {
            return c;
        }

        size = 0;
        if ((bitField0 & 0x00000001) == 0x00000001) {
            size += j.r_2.e0(1, detail_ == null ? Detail.DEFAULT_INSTANCE
                    : detail_);
        }

        if ((bitField0 & 0x00000002) == 0x00000002) {
            size += j.r_2.o0(6, kind_);
        }

        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += j.r_2.n0(7, total_);
        }

        if ((bitField0 & 0x00000008) == 0x00000008) {
            // A boolean always costs the same, so only the field number is needed, not ready_.
            size += j.r_2.p0(8);
        }

        if ((bitField0 & 0x00000010) == 0x00000010) {
            size += j.r_2.h0(note_, 9);
        }

        if ((bitField0 & 0x00000020) == 0x00000020) {
            size += j.r_2.n0(10, offset_);
        }

        if ((bitField0 & 0x00000040) == 0x00000040) {
            size += j.r_2.n0(11, limit_);
        }

        size += b.e();

        c = size;

        return size;
    }

    @Override
    public final Object j(j.b0_2 method, Object arg0,
            Object arg1) {
        switch (SummaryDispatch.$SwitchMap$j$b0_2[method.ordinal()]) {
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
                j.c0_2 visitor = (j.c0_2) arg0;

                Summary other = (Summary) arg1;
                // Detail is merged through visitor.a without presence bits, unlike the scalar
                // fields.
                detail_ = (Detail) visitor.a(detail_, other.detail_);
                kind_ = visitor.i((bitField0 & 0x00000002) == 0x00000002, kind_, (other.bitField0 & 0x00000002) == 0x00000002, other.kind_);
                total_ = visitor.i((bitField0 & 0x00000004) == 0x00000004, total_, (other.bitField0 & 0x00000004) == 0x00000004, other.total_);
                ready_ = visitor.f((bitField0 & 0x00000008) == 0x00000008, ready_, (other.bitField0 & 0x00000008) == 0x00000008, other.ready_);
                note_ = visitor.h((bitField0 & 0x00000010) == 0x00000010,
                        note_, (other.bitField0 & 0x00000010) == 0x00000010, other.note_);
                offset_ = visitor.i((bitField0 & 0x00000020) == 0x00000020, offset_, (other.bitField0 & 0x00000020) == 0x00000020, other.offset_);
                limit_ = visitor.i((bitField0 & 0x00000040) == 0x00000040, limit_, (other.bitField0 & 0x00000040) == 0x00000040, other.limit_);

                if (visitor == j.a0_2.a) {
                    bitField0 |= other.bitField0;
                }
            }
            return this;
            case 6:
            {
                j.n_2 input = (j.n_2) arg0;
                j.t_2 arg3 = (j.t_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        if (tag == 0) {
                            done = true;

                            continue;
                        }

                        // A repeated field 1 is merged into the existing detail rather than
                        // replacing it: the new value is parsed, then folded into a builder made
                        // from the old one.
                        if ((tag & 0xffffffff) == 10) {
                            // Merges into an already present detail message.
                            j.v_2 mlocalBuilder = null;
                            if ((bitField0 & 0x00000001) == 0x00000001) {
                                mlocalBuilder = ((DetailBuilder) detail_.r());
                            }

                            detail_ = (Detail) input.c(Detail.DEFAULT_INSTANCE.p(), arg3);
                            if (mlocalBuilder != null) {
                                mlocalBuilder.c(detail_);
                                detail_ = (Detail) mlocalBuilder.e();
                            }

                            bitField0 |= 0x00000001;
                            continue;
                        }
                        if ((tag & 0xffffffff) == 48) {
                            int rawValue = input.r();
                            // Kind numbers that forNumber does not know go to the unknown fields
                            // through l, leaving kind_ and its presence bit unchanged.
                            if (Kind.forNumber(rawValue) == null) {
                                l(6, rawValue);
                            } else {
                                bitField0 |= 0x00000002;
                                kind_ = rawValue;
                            }
                            continue;
                        }
                        if ((tag & 0xffffffff) == 56) {
                            bitField0 |= 0x00000004;
                            total_ = input.r();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 64) {
                            bitField0 |= 0x00000008;
                            ready_ = input.o();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 74) {
                            String text = input.p();

                            bitField0 |= 0x00000010;
                            note_ = text;
                            continue;
                        }
                        if ((tag & 0xffffffff) == 80) {
                            bitField0 |= 0x00000020;
                            offset_ = input.r();
                            continue;
                        }
                        if ((tag & 0xffffffff) == 88) {
                            bitField0 |= 0x00000040;
                            limit_ = input.r();
                            continue;
                        }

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
                if (PARSER == null) {
                    synchronized (Summary.class) {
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
        return Summary.DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new Summary();
        DEFAULT_INSTANCE.q();
    }
}
