/*
 * Builder for Record messages, whose setName copies the instance before writing and marks the name
 * present.
 */
package m;

/**
 * Builder of Record.
 */
public final class RecordBuilder extends proto.MessageBuilder {

    public RecordBuilder() {
        super(Record.DEFAULT_INSTANCE);
    }

    public RecordBuilder setName(String name) {
        copyOnWrite();
        Record record = (Record) instance;
        // Throws NullPointerException for a null name before the bit or the field is changed.
        name.getClass();
        record.bitField0 |= 0x01;
        record.name_ = name;
        return this;
    }
}
