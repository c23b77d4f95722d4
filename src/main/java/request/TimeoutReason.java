/*
 * Names why a pending request ended; only a timeout is defined.
 */
package request;

public enum TimeoutReason {
    TIMEOUT
}
