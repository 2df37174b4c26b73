/*
 * Gives timed events a common base, so callers can read the timestamp of any of them.
 */
package app.input2

/**
 * Base for events that carry a timestamp, which each subclass supplies.
 */
abstract class TimedEvent {
    abstract val timestamp: Long
}
