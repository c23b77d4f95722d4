/*
 * Lazily created singleton API client whose requests are built by its own RequestBuilder from
 * message and endpoint, with the shared preferences editor passed to the base class.
 */
package app.ads2;

import com.google.protobuf.GeneratedMessageLite;
import app.net.ApiClient;
import m.EnvelopeBuilder;

public final class EventClient extends ApiClient {
  @Override
  public final EnvelopeBuilder createRequest(GeneratedMessageLite message, String endpoint) {
    return store.buildDefaultPayload(message, endpoint);
  }

  public final RequestBuilder store;
  public static EventClient instance;

  public EventClient() {
    super(PreferencesEditor.shared);
    store = new RequestBuilder();
  }

  /**
   * Synchronized so concurrent first calls create only one instance.
   */
  public static synchronized EventClient getInstance() {
    if (instance == null) {
      instance = new EventClient();
    }
    return instance;
  }
}
