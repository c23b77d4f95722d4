package app.imageloader;

/** supplies a value on demand */
public interface AdCallback {
    Object get();
}
