package app.imageloader;

public abstract class CompatLevel1 extends DefaultAppBrain {
}
