/*
 * Receiver of raw bytes, handed over as a slice: length bytes of data starting at offset.
 */
package app.terminal;

public interface ByteSink {
    void write(byte[] data, int offset, int length);
}
