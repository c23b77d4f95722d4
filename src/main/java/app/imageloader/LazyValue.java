/*
 * Computes a value once from factory, using double-checked locking on a volatile field; a factory
 * returning null is called again on each get.
 */
package app.imageloader;

public final class LazyValue implements AdCallback {
    public final AdCallback factory;
    public volatile boolean initialized = false;
    public volatile Object value;

    public LazyValue(AdCallback factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        if (obj == null) {
            synchronized (this) {
                obj = this.value;
                if (obj == null) {
                    obj = this.factory.get();
                    this.value = obj;
                    this.initialized = true;
                }
            }
        }
        return obj;
    }
}
