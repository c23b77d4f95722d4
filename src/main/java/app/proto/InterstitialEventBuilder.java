/*
 * Builder for InterstitialEvent that hands its default instance to the MessageBuilder base.
 */
package app.proto;

/**
 * Builder of InterstitialEvent.
 */
public final class InterstitialEventBuilder extends proto.MessageBuilder {

    public InterstitialEventBuilder() {
        super(InterstitialEvent.DEFAULT_INSTANCE);
    }
}
