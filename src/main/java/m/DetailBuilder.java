/*
 * Builder for Detail messages, starting from the frozen Detail default instance.
 */
package m;

/**
 * Builder of Detail.
 */
public final class DetailBuilder extends proto.MessageBuilder {

    public DetailBuilder() {
        super(Detail.DEFAULT_INSTANCE);
    }
}
