package codec;

import m.EnvelopeBuilder;
import m.Payload;

/** checks a request before it is encoded */
public final class Mode {
    public final ModeBuilder settings;

    public Mode(ModeBuilder settings) {
        this.settings = settings;
    }

    /** throws when the request does not name its call */
    public void validate(EnvelopeBuilder request) {
        // The built request must be a Payload, or the cast throws ClassCastException.
        Payload payload = (Payload) request.build();
        // Bit 0x02 marks the call name as present; with requireName off, nothing is checked.
        if (settings.requireName && (payload.bitField0 & 2) == 0) {
            throw new IllegalArgumentException("Request without a call name");
        }
    }
}
