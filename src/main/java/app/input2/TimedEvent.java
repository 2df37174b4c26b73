package app.input2;

/**
 * Base for events that carry a timestamp, which each subclass supplies.
 */
public abstract class TimedEvent {
    public abstract long getTimestamp();
}
