package app.imageloader;

import app.ads2.Fetcher;

/** holds the latest offer-wall fetch */
public final class Holder {
    public Fetcher fetcher;
}
