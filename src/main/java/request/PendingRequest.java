package request;

/** a request waiting for its answer: 1 waiting, 2 timed out */
public final class PendingRequest {
    /**
     * Every new request starts in state 1, waiting; 2 marks it timed out.
     */
    public int state = 1;
}
