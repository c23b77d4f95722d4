/*
 * Network client whose request envelopes are all built by one MessageUpdater, created with
 * argument 1, which wraps each message together with the given token.
 */
package app.ads2;

import app.net.ApiClient;
import m.EnvelopeBuilder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Factory for ad loaders.
 * 
 */
public final class AdLoaderFactory extends ApiClient {

  public static AdLoaderFactory instance;

  public final MessageUpdater factory;

  public AdLoaderFactory() {
    super(Globals.prefs);
    factory = new MessageUpdater(1);
  }

  @Override
  public EnvelopeBuilder createRequest(GeneratedMessageLite message, String token) {
    return factory.buildDefaultPayload(message, token);
  }

}
