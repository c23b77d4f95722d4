package app.ads2;

import app.ads.AdErrorType;

/** kind 0 preloads an interstitial, 1 tells its listener it is ready, 2 that there is none */
public final class InterstitialTask implements Runnable {
    public final InterstitialBuilder builder;
    public final int kind;

    public InterstitialTask(InterstitialBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 or 1 reports NO_FILL.
        switch (kind) {
            case 0:
                builder.preload();
                return;
            case 1:
                builder.listener.onAdClicked();
                return;
            default:
                builder.listener.onAdFailed(AdErrorType.NO_FILL);
        }
    }
}
