package proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder base of the app's messages. protobuf-lite keeps a builder's copyOnWrite() and its
 * instance protected; callers outside the message classes fill fields through both, so this base
 * opens copyOnWrite() and keeps a public view of the instance in step with the library's.
 */
public abstract class MessageBuilder extends GeneratedMessageLite.Builder {

    /** The message under construction; valid after copyOnWrite() until the next build(). */
    public GeneratedMessageLite instance;

    protected MessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
        // Mirrors the library's instance so callers can reach it.
        instance = super.instance;
    }

    @Override
    public void copyOnWrite() {
        // This may swap the library's instance for a mutable copy, so the public view is read
        // again afterwards.
        super.copyOnWrite();
        instance = super.instance;
    }
}
