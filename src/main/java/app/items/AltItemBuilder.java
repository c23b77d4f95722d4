/*
 * Builds AltSetBuilder messages, starting from its frozen default instance.
 */
package app.items;

/**
 * Builder of AltSetBuilder.
 */
public final class AltItemBuilder extends proto.MessageBuilder {

    public AltItemBuilder() {
        super(AltSetBuilder.DEFAULT_INSTANCE);
    }
}
