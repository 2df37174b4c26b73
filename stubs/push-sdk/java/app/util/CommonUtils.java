// Stands in for the maker's push SDK time helpers (display windows, local/UTC times) and its
// request queue factory.
package app.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.ExecutorDelivery;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import app.deviceinfo.TimeOfDay;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** A time given in local wall-clock terms ("local" time type) as a UTC epoch time. */
    public static long adjustLocalTime(long localTime) {
        return localTime - TimeZone.getDefault().getOffset(localTime);
    }

    /** A UTC time of day as the same moment's local time of day; unset (-1) stays unset. */
    public static TimeOfDay toLocalTimeOfDay(TimeOfDay utc) {
        if (utc.hour < 0) {
            return utc;
        }
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        int minutes = Math.floorMod(utc.minutes() + offsetMinutes, 24 * 60);
        if (utc.minutes() == 24 * 60 && minutes == 0) {
            minutes = 24 * 60;
        }
        return new TimeOfDay(minutes / 60, minutes % 60);
    }

    /**
     * Whether hour:minute lies in [start, end), a range that may pass midnight. A range whose
     * ends are equal or unset is empty.
     */
    public static boolean isInRange(TimeOfDay start, TimeOfDay end, int hour, int minute) {
        int s = start.minutes();
        int e = end.minutes();
        int t = hour * 60 + minute;
        if (start.hour < 0 || end.hour < 0 || s == e) {
            return false;
        }
        return s < e ? (s <= t && t < e) : (t >= s || t < e);
    }

    /** isInRange at the local time of day of the epoch time. */
    public static boolean isTimeInRange(TimeOfDay start, TimeOfDay end, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return isInRange(start, end, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public static TimeOfDay shiftTime(TimeOfDay time, long millis) {
        int minutes = Math.floorMod(time.minutes() + (int) (millis / 60000), 24 * 60);
        return new TimeOfDay(minutes / 60, minutes % 60);
    }

    public static String formatHourMinute(int hour, int minute) {
        return new TimeOfDay(hour, minute).toString();
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time));
    }

    /**
     * Responses are delivered on the queue's own thread, so a caller may block on a
     * RequestFuture from any thread.
     */
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                new ExecutorDelivery(Executors.newSingleThreadExecutor()));
        queue.start();
        return queue;
    }
}
