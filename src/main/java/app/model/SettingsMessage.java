/*
 * Builder for SettingsBuilder, started from its shared immutable default instance.
 */
package app.model;

/**
 * Builder of SettingsBuilder.
 */
public final class SettingsMessage extends proto.MessageBuilder {

    public SettingsMessage() {
        super(SettingsBuilder.DEFAULT_INSTANCE);
    }
}
