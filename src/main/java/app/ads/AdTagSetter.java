/*
 * Deferred write of an ad unit id to a session config, cut to 20 characters, with the fullscreen
 * flag always set to true; a null text stays null.
 */
package app.ads;

import app.ads2.ViewConfig;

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
        // keeps at most 20 characters
        String tag = text != null && text.length() > 20 ? text.substring(0, 20) : text;
        ViewConfig config = owner.config;
        config.fullscreen = flag;
        config.adUnitId = tag;
    }
}
