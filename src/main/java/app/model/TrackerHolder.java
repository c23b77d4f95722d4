package app.model;

import com.google.protobuf.Parser;

import app.proto.TrackedClick;

/** reads the click records kept for install tracking */
public final class TrackerHolder {
    /**
     * One shared holder; it keeps no state of its own.
     */
    public static final TrackerHolder instance = new TrackerHolder();

    /**
     * Parses bytes into TrackedClick messages.
     */
    public Parser get() {
        return TrackedClick.DEFAULT_INSTANCE.getParserForType();
    }
}
