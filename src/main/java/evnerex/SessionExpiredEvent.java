/*
 * Singleton event that SessionExpiryCollector emits on the error channel for non-zero variants.
 */
package evnerex;

public final class SessionExpiredEvent extends SessionEvent {
    public static final SessionExpiredEvent INSTANCE = new SessionExpiredEvent();
}
