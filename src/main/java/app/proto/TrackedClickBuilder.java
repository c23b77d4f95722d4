/*
 * Builder for TrackedClick that hands its default instance to the MessageBuilder base.
 */
package app.proto;

/**
 * Builder of TrackedClick.
 */
public final class TrackedClickBuilder extends proto.MessageBuilder {

    public TrackedClickBuilder() {
        super(TrackedClick.DEFAULT_INSTANCE);
    }
}
