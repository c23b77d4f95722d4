/*
 * Deferred setter that writes one layout preference to an ad session's config, with kind choosing
 * the field; out-of-range values fall back to 0 instead of failing.
 */
package app.ads;

import app.ads2.UiFactory;
import app.ads2.ViewConfig;

public final class AdPrefSetter implements Runnable {

    public final int kind;
    public final AdSession owner;
    public final int value;

    public AdPrefSetter(AdSession owner, int value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
            // Height accepts 0 to 2, so 5 or -1 become 0.
            owner.config.height = value >= 0 && value < 3 ? value : 0;
            break;
        }
        case 1: {
            owner.config.width = value >= 0 && value < 4 ? value : 0;
            break;
        }
        case 2: {
            owner.config.minHeight = value >= 0 && value < 4 ? value : 0;
            break;
        }
        case 3: {
            ViewConfig config = owner.config;
            config.padding = value >= 0 && value < 14 ? value : 0;
            break;
        }
        default: {
            ViewConfig config = owner.config;
            // The upper bound follows the fontStyles table length, so any kind above 3 accepts
            // only indexes into that table.
            int length = UiFactory.fontStyles.length;
            config.minWidth = value >= 0 && value < length ? value : 0;
            break;
        }
        }
    }
}
