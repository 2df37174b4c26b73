// Stands in for the maker's push SDK time of day (hour and minute; -1 means unset).
package app.deviceinfo;

import java.util.Locale;

public final class TimeOfDay {
    public final int hour;
    public final int minute;

    public TimeOfDay(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int minutes() {
        return hour * 60 + minute;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%02d:%02d", hour, minute);
    }
}
