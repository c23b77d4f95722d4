package app.connection;

/**
 * Serial port settings: the baud rate and the delay between sent bytes in microseconds.
 */
public final class TransferStats {
   public int baudRate;
   public long byteDelayMicros;
}
