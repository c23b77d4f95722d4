/*
 * Builder for AppEvent, started from its shared immutable default instance.
 */
package app.proto;

/**
 * Builder of AppEvent.
 */
public final class AppEventBuilder extends proto.MessageBuilder {

    public AppEventBuilder() {
        super(AppEvent.DEFAULT_INSTANCE);
    }
}
