/*
 * Mutable holder: an active flag that starts true, an index that starts at 0, and two untyped
 * lists.
 */
package app.ads2;

import java.util.ArrayList;

public final class PreloadState {
    public boolean active = true;
    public int index = 0;
    public final ArrayList priorities = new ArrayList();
    public final ArrayList queuedAds = new ArrayList();
}
