/*
 * Immutable wheel-scroll event carrying a pointer position, scroll deltas on both axes and a
 * timestamp, which it exposes through the TimedEvent getTimestamp override. Equality and hashing
 * cover all five fields, so two events that differ only in timestamp are distinct.
 */
package app.input2;

public final class WheelEvent extends TimedEvent {
    public final double posX, posY;
    public final double deltaX, deltaY;
    public final long timestamp;

    public WheelEvent(double posX, double posY, double deltaX, double deltaY, long timestamp) {
        this.posX = posX;
        this.posY = posY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.timestamp = timestamp;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WheelEvent)) return false;
        WheelEvent wheelEvent = (WheelEvent) o;
        // Double.compare rather than == makes NaN equal to NaN and keeps 0.0 distinct from -0.0,
        // which matches Double.hashCode below, so equal events always hash alike.
        if (Double.compare(this.posX, wheelEvent.posX) != 0) return false;
        if (Double.compare(this.posY, wheelEvent.posY) != 0) return false;
        if (Double.compare(this.deltaX, wheelEvent.deltaX) != 0) return false;
        if (Double.compare(this.deltaY, wheelEvent.deltaY) != 0) return false;
        if (this.timestamp != wheelEvent.timestamp) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from posX and folds each later field in with multiplier 31, in the same order
        // that equals checks them.
        int hash = Double.hashCode(this.posX);
        hash = hash * 31 + Double.hashCode(this.posY);
        hash = hash * 31 + Double.hashCode(this.deltaX);
        hash = hash * 31 + Double.hashCode(this.deltaY);
        hash = hash * 31 + Long.hashCode(this.timestamp);
        return hash;
    }

    @Override
    public final String toString() {
        return "Wheel(x=" + this.posX + ", y=" + this.posY + ", deltaX=" + this.deltaX + ", deltaY=" + this.deltaY + ", timestamp=" + this.timestamp + ")";
    }
}
