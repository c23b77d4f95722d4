package m;

import java.io.IOException;

/**
 * Message holding one optional Payload at field 1, presence bit 0x01.
 */
public final class Envelope extends j.d0_2 {

    public static volatile j.w_2 PARSER;

    public static final Envelope DEFAULT_INSTANCE;

    public int bitField0;

    public Payload payload_;

    @Override
    public final void a(j.r_2 output) throws IOException {
        if ((bitField0 & 0x00000001) == 0x00000001) {
            // A set but null payload_ is written as the Payload default instance.
            output.Z(1, payload_ == null ? Payload.DEFAULT_INSTANCE
                    : payload_);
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
            size += j.r_2.e0(1, payload_ == null ? Payload.DEFAULT_INSTANCE
                    : payload_);
        }

        size += b.e();

        c = size;

        return size;
    }

    @Override
    public final Object j(j.b0_2 method, Object arg0,
            Object arg1) {
        // Uses the same lookup table as Record, so case numbers mean the same operations there.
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
                j.c0_2 visitor = (j.c0_2) arg0;

                Envelope other = (Envelope) arg1;
                // Payload is merged through visitor.a; presence bits are combined below only for
                // visitor j.a0_2.a.
                payload_ = (Payload) visitor.a(payload_, other.payload_);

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

                        // A repeated field 1 folds the newly parsed payload into a builder made
                        // from the existing one, so later values merge over earlier ones.
                        if ((tag & 0xffffffff) == 10) {
                            // Merges into an already present payload.
                            j.v_2 mlocalBuilder = null;
                            if ((bitField0 & 0x00000001) == 0x00000001) {
                                mlocalBuilder = ((EnvelopeBuilder) payload_
                                        .r());
                            }

                            payload_ = (Payload) input.c(Payload.DEFAULT_INSTANCE
                                    .p(), arg3);
                            if (mlocalBuilder != null) {
                                mlocalBuilder.c(payload_);
                                payload_ = (Payload) mlocalBuilder
                                        .e();
                            }

                            bitField0 |= 0x00000001;
                            continue;
                        }

                        // Unknown tags go to n; a false result ends parsing.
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
                // Double-checked creation of the shared parser; PARSER is volatile so the unlocked
                // read is consistent.
                if (PARSER == null) {
                    synchronized (Envelope.class) {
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
        return Envelope.DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new Envelope();
        DEFAULT_INSTANCE.q();
    }
}
