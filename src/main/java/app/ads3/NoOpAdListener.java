package app.ads3;

import com.google.android.gms.ads.AdListener;

/** An AdListener that ignores all events. */
public final class NoOpAdListener extends AdListener {}
