/*
 * Builder for AdLocation, starting from its default instance.
 */
package model;

import m.AdLocation;

/**
 * Builder of AdLocation.
 */
public final class AdLocationBuilder extends proto.MessageBuilder {

    public AdLocationBuilder() {
        super(AdLocation.DEFAULT_INSTANCE);
    }
}
