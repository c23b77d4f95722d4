package session;

/** a session of requests */
public final class Session {
}
