/*
 * Holds ad settings that may be read and written across threads through volatile fields. The label
 * defaults to "unity" when the Unity player class is on the classpath, and setLabel caps it at 20
 * characters.
 */
package app.ads;

public final class AdState {

    public volatile AdEventListener loader;
    public volatile AdKey listener;
    public volatile DisplayMode displayMode = DisplayMode.FULLSCREEN;
    public volatile String label;

    public AdState() {
        boolean unity = false;
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            unity = true;
        }
        catch (Throwable z){ }

        if (unity) {
            label = "unity";
        }
    }

    public final void setLabel(String analytics) {
        // keeps at most 20 characters
        label = analytics != null && analytics.length() > 20 ? analytics.substring(0, 20) : analytics;
    }
}
