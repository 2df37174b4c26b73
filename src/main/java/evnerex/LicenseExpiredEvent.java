/*
 * Singleton event that SessionExpiryCollector variant 0 emits on the session's error channel.
 */
package evnerex;

public final class LicenseExpiredEvent extends SessionEvent {
    public static final LicenseExpiredEvent INSTANCE = new LicenseExpiredEvent();
}
