/*
 * Builder type for Payload, seeded with Payload.DEFAULT_INSTANCE through proto.MessageBuilder.
 */
package m;

public final class EnvelopeBuilder extends proto.MessageBuilder {

    public EnvelopeBuilder() {
        super(Payload.DEFAULT_INSTANCE);
    }
}
