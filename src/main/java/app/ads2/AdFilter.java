package app.ads2;

import model.AdRecord;

/**
 * A test applied to one AdRecord.
 */
public interface AdFilter {
   boolean matches(AdRecord record);
}
