package m;

/**
 * Builder constructed on the Payload default instance.
 */
public final class EnvelopeBuilder extends j.v_2 {

    public EnvelopeBuilder() {
        super(Payload.DEFAULT_INSTANCE);
    }
}
