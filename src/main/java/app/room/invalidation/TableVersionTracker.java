/*
 * Holds per-index version numbers and change flags for a fixed count, along with volatile closed
 * and pending flags and two separate locks.
 */
package app.room.invalidation;

import java.util.concurrent.locks.ReentrantLock;

public final class TableVersionTracker {
    public final boolean[] changed;
    public volatile boolean closed;
    public final ReentrantLock lock = new ReentrantLock();
    public volatile boolean pending;
    public final ReentrantLock observerLock;
    public final long[] versions;

    /**
     * versions and changed share the same length; a negative size throws
     * NegativeArraySizeException.
     */
    public TableVersionTracker(int size) {
        this.versions = new long[size];
        this.changed = new boolean[size];
        this.observerLock = new ReentrantLock();
    }
}
