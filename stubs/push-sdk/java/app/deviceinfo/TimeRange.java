// Stands in for the maker's push SDK daily time range [start, end).
package app.deviceinfo;

public final class TimeRange {
    public final TimeOfDay start;
    public final TimeOfDay end;

    public TimeRange(TimeOfDay start, TimeOfDay end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "[" + start + "~" + end + ")";
    }
}
