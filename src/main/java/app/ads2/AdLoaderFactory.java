package app.ads2;

import app.base.BaseFactory;
import app.loader.AdLoader;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Factory for ad loaders.
 * 
 */
public final class AdLoaderFactory extends BaseFactory {

  /**
   * Set elsewhere; null until then.
   */
  public static AdLoaderFactory instance;

  public final MessageUpdater factory;

  public AdLoaderFactory() {
    super(Globals.prefs);
    // All loaders are built through this one updater.
    factory = new MessageUpdater(1);
  }

  @Override
  public AdLoader create(GeneratedMessageLite message, String token) {
    return factory.build(message, token);
  }

}
