/*
 * One hour and minute read from an alarm's timing JSON, turned into a Calendar when a concrete
 * time is needed.
 */
package app.data.local;

import java.util.Calendar;

/**
 * One time of day (hour, minute) of an alarm, e.g. the start or end of a zen-mode window.
 */
public final class ExactTimingAlarm {
    public int hour;
    public int minute;

    /**
     * Today at hour:minute, seconds and milliseconds 0.
     */
    public Calendar toCalender() {
        // Starts from now in the default zone and keeps today's date. A time that has already
        // passed today therefore lies in the past, and callers who want the next occurrence must
        // add a day themselves.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
