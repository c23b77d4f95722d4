package app.ads2;

/** what an offer wall's page asks of the app: show the wall, an app was clicked, close */
public interface AdStateListener {
    void startLoad();

    void onImpression();

    void onDismissed();
}
