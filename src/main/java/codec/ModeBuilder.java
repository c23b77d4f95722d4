package codec;

/** what a Mode checks in a request */
public final class ModeBuilder {
    // a request must name its call
    public boolean requireName = true;
}
