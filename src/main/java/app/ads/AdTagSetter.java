package app.ads;

import app.ads2.ViewConfig;

/**
 * Sets the ad unit id and always marks the config fullscreen.
 */
public final class AdTagSetter implements Runnable {

    public final AdSession owner;
    public final boolean flag;
    public final String text;

    public AdTagSetter(AdSession owner, String text) {
        this.owner = owner;
        flag = true;
        this.text = text;
    }

    @Override
    public final void run() {
        AdSession av = owner;
        String value = text;
        // keeps at most 20 characters
        String tag = value != null && value.length() > 20 ? value.substring(0, 20) : value;
        boolean flag = this.flag;
        ViewConfig config = av.config;
        config.fullscreen = flag;
        config.adUnitId = tag;
    }
}
