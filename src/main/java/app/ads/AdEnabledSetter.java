/*
 * Runnable that copies a fixed enabled flag onto an ad session when run, so the write happens on
 * whichever thread runs it.
 */
package app.ads;

public final class AdEnabledSetter implements Runnable {

    public final AdSession owner;
    public final boolean enabled;

    public AdEnabledSetter(AdSession owner, boolean data) {
        this.owner = owner;
        this.enabled = data;
    }

    @Override
    public final void run() {
        owner.enabled = enabled;
    }
}
