/*
 * Copies the ad at position id out of the parallel per-ad lists of an AdBatch into immutable
 * fields. The enabled flag and category come from the batch as a whole, so every item built from
 * one batch shares them.
 */
package app.ads2;

import app.model.AdBatch;
import app.model.AdMeta;
import com.google.protobuf.Internal;

/**
 * Represents a single ad
 */
public final class AdItem {

  public final String name;
  public final String label;
  public final String text;

  public final String imageUrl;
  public final String clickUrl;
  public final String trackingUrl;

  public final int priority;

  public final boolean enabled;
  public final String category;
  public final String lookupKey;

  public AdItem(AdBatch batch, int id) {
    name = batch.names.get(id);
    label = batch.labels.get(id);
    text = batch.texts.get(id);
    imageUrl = batch.imageUrls.get(id);
    clickUrl = batch.clickUrls.get(id);
    trackingUrl = batch.trackingUrls.get(id);
    // A priorities list shorter than id + 1 gives 0, e.g. 3 priorities and id 5. The name, label,
    // text and URL lists have no such check, so id must be a valid index into each of them.
    priority = batch.priorities.size() > id ? batch.priorities.getInt(id) : 0;
    enabled = batch.enabled;
    category = batch.categories;
    // An empty metas list falls back to the default AdMeta, whose key becomes lookupKey. A
    // non-empty list must have an entry at id.
    AdMeta meta = batch.metas.size() == 0 ? AdMeta.DEFAULT_INSTANCE : batch.metas.get(id);
    lookupKey = meta.key;
    // The remaining values are read but not stored.
    if (batch.extras.size() > id) {
      String extra = batch.extras.get(id);
    }

    Internal.FloatList weights = batch.weights;
    if (weights.size() > id) {
      float weight = weights.getFloat(id);
    }
    if (batch.tags.size() > id) {
      String tag = batch.tags.get(id);
    }
    if (batch.flags.size() > id) {
      String flags = batch.flags.get(id);
    }
  }
}
