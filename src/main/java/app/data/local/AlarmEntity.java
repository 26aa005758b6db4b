/*
 * A mutable row object that AlarmDaoImpl fills field by field and binds back in the same order.
 * Timings are kept twice: as JSON in data, and as parsed objects in exactTimingAlarms. The shown
 * code never reads data into exactTimingAlarms; callers fill that list themselves through
 * addExactTimingAlarms.
 */
package app.data.local;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of alarms. category tells whose alarm it is (AlarmDao.findByCategory); data is the JSON of an
 * AlarmData. exactTimingAlarms is not a column: it is filled from data on demand.
 */
public final class AlarmEntity {
    public long id;
    public int category;
    public int hour;
    public int minute;
    public boolean isPaused;
    public int repeatDays;
    public int priority;
    public boolean hasSound;
    public boolean isEnabled;
    public boolean isVibrate;
    public int repeatInterval;
    /**
     * Defaults to DAYS, so an alarm built without setRepeatUnit still has a unit for the insert to
     * bind by name.
     */
    public RepeatUnit repeatUnit = RepeatUnit.DAYS;
    public boolean zenMode;
    public String data = "";
    public long target;
    public long endTimestamp;
    public long onOffTimestamp;
    public long createTimestamp;
    public final List<ExactTimingAlarm> exactTimingAlarms = new ArrayList<>();

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setRepeatUnit(RepeatUnit repeatUnit) {
        this.repeatUnit = repeatUnit;
    }

    public void addExactTimingAlarms(List<ExactTimingAlarm> alarms) {
        // Appends without clearing, so calling it twice with the same list repeats the timings.
        exactTimingAlarms.addAll(alarms);
    }

    /**
     * data read as AlarmData; an empty data column gives an AlarmData with no timings.
     */
    public AlarmData toAlarmData(Gson gson) {
        // The empty check comes first because Gson returns null for empty input. JSON that parses
        // to null also falls back to an empty AlarmData.
        AlarmData alarmData = data.isEmpty() ? null : gson.fromJson(data, AlarmData.class);
        return alarmData != null ? alarmData : new AlarmData();
    }
}
