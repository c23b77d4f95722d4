package app.connection;

/**
 * Counter pair for a transfer: number of events and total byte count.
 */
public final class TransferStats {
   public int count;
   public long totalBytes;
}
