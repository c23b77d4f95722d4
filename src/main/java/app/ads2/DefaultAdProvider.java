/*
 * An ApiClient built from PreferencesEditor.defaults that builds each request envelope through a
 * mode-0 MessageUpdater.
 */
package app.ads2;

import m.EnvelopeBuilder;
import com.google.protobuf.GeneratedMessageLite;
import app.net.ApiClient;

public final class DefaultAdProvider extends ApiClient {
    public static DefaultAdProvider instance;
    public final MessageUpdater handler;

    public DefaultAdProvider() {
        super(PreferencesEditor.defaults);
        this.handler = new MessageUpdater(0);
    }

    @Override
    public final EnvelopeBuilder createRequest(GeneratedMessageLite generatedMessage, String name) {
        return this.handler.buildDefaultPayload(generatedMessage, name);
    }
}
