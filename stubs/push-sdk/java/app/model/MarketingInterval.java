// Stands in for the maker's push SDK retry and retention intervals (milliseconds).
package app.model;

public final class MarketingInterval {
    /** Retention of a marketing row after it was received (or its earliest display time). */
    public static final long waitMillis = 30 * MarketingTimes.DAY;
    /** Period of the check whether a displayed notification is still shown. */
    public static final long checkDelayMillis = 30 * MarketingTimes.MINUTE;
    public static final long DOWNLOAD_RETRY_INTERVAL = 5 * MarketingTimes.MINUTE;
    /** External feedback upload retry after 1 to 3 failures, and after 4 or 5. */
    public static final long shortRetryDelay = MarketingTimes.HOUR;
    public static final long longRetryDelay = MarketingTimes.DAY;

    private MarketingInterval() {
    }
}
