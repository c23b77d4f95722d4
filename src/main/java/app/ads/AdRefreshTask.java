/*
 * Refreshes an ad session. Kind 0 always refreshes; any other kind first checks the provider and,
 * if it is unavailable, reports failure to the stored ad callback instead.
 */
package app.ads;

import app.ads2.ProviderCheck;

public final class AdRefreshTask implements Runnable {

    public final int kind;
    public final AdSession owner;

    public AdRefreshTask(AdSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
            owner.refresh();
            break;
        }
        default: {
            if (ProviderCheck.instance.isAvailable()) {
                owner.refresh();
                // After the refresh the session's callbacks receive onStop, so callbacks must be
                // non-null on this path.
                owner.callbacks.onStop();
            }
            else {
                final AdCallback call = owner.config.adCache;
                if (call != null) {
                    call.onComplete(false);
                }
            }
            break;
        }
        }
    }
}
