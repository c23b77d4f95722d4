/*
 * Callback for an ad's dismissal and whether its flow completed.
 */
package app.ads;

public interface AdCallback {
    void onDismiss();

    void onComplete(boolean completed);
}
