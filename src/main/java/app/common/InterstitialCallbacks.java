package app.common;

/** what a mediated interstitial tells its mediator */
public abstract class InterstitialCallbacks {
    public boolean clicked;
    public final Object mediator;

    public InterstitialCallbacks(Object mediator) {
        this.mediator = mediator;
    }

    public abstract void onLoaded();

    public abstract void onClosed();

    public abstract void onOpened();
}
