/*
 * Cyclic index over a size passed on each call.
 */
package app.imageloader;

import app.terminal.TerminalSettings;

public final class RoundRobinCounter {
    static {
        new LruMap();
    }

    public final TerminalSettings source;
    public int index = -1;

    public RoundRobinCounter(TerminalSettings source) {
        this.source = source;
    }

    /**
     * Starting from -1, size 3 yields 0, 1, 2, 0; size 0 throws ArithmeticException.
     */
    public final synchronized void advance(int size) {
        this.index = (this.index + 1) % size;
    }
}
