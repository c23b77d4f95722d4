package m;

/**
 * Builder of Summary.
 */
public final class SummaryBuilder extends proto.MessageBuilder {

    public SummaryBuilder() {
        super(Summary.DEFAULT_INSTANCE);
    }

    /** Sets the request's parameter text, field 9. */
    public SummaryBuilder setParams(String params) {
        copyOnWrite();
        Summary summary = (Summary) instance;
        // A null text throws NullPointerException here, before bit 0x10 is set, leaving the field
        // unmarked.
        params.getClass();
        summary.bitField0 |= 0x10;
        summary.note_ = params;
        return this;
    }
}
