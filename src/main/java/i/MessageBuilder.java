package i;

import m.Config;
import m.Envelope;

/**
 * Builder of the messages that have no builder class of their own: kind 2 builds an Envelope,
 * kind 7 a Config.
 */
public final class MessageBuilder extends proto.MessageBuilder {

    public MessageBuilder(int kind, int unused) {
        // Every kind other than 2, not only 7, gets a Config builder.
        super(kind == 2 ? Envelope.DEFAULT_INSTANCE : Config.DEFAULT_INSTANCE);
    }
}
