/*
 * Builds ItemMessage instances, starting from the frozen ItemMessage default.
 */
package app.items;

/**
 * Builder of ItemMessage.
 */
public final class ItemMessageBuilder extends proto.MessageBuilder {

    public ItemMessageBuilder() {
        super(ItemMessage.DEFAULT_INSTANCE);
    }
}
