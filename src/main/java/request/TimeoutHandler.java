package request;

import session.Session;

/** told when a request of a session ran out of time */
public interface TimeoutHandler {
    int DEFAULT_TIMEOUT = 30000;

    /**
     * Called with the session whose request ran out of time and the reason.
     */
    void onTimeout(Session session, TimeoutReason reason);
}
