/*
 * Builder for ConfigProto, starting from its frozen default instance.
 */
package model;

/**
 * Builder of ConfigProto.
 */
public final class ConfigProtoBuilder extends proto.MessageBuilder {

    public ConfigProtoBuilder() {
        super(ConfigProto.DEFAULT_INSTANCE);
    }
}
