package usbserial;

/** one link of a port's setup chain */
public interface SetupCallback {
    void runSetup();

    /**
     * Hands a setup failure on as a message.
     */
    void reportError(String message);
}
