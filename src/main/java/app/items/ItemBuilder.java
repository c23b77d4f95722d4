/*
 * Builds SetBuilder messages, starting from its frozen default instance.
 */
package app.items;

/**
 * Builder of SetBuilder.
 */
public final class ItemBuilder extends proto.MessageBuilder {

    public ItemBuilder() {
        super(SetBuilder.DEFAULT_INSTANCE);
    }
}
