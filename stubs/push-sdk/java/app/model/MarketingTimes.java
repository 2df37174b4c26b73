// Stands in for the maker's push SDK time constants (milliseconds).
package app.model;

public final class MarketingTimes {
    public static final long SECOND = 1000L;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    /** Delay of an upload retry after one of the first three failures without feedback. */
    public static final long RETRY_MILLIS = HOUR;
    /** Time a finished marketing row is kept so that its feedback can still be sent. */
    public static final long ackDelayMillis = HOUR;
    /** Least time between two runs of MarketingManager.retryIncompleteMarketings. */
    public static final long minIntervalMillis = 10 * MINUTE;
    /** Delay of the real-time marketing complementary event. */
    public static final long retryDelayMillis = 10 * MINUTE;

    private MarketingTimes() {
    }
}
