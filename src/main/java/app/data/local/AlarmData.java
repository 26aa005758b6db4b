/*
 * Holds an alarm's timing list as a JSON string inside the data column's JSON. It starts as "[]",
 * and keeps that value when Gson finds no data field.
 */
package app.data.local;

/**
 * The JSON stored in an alarm's data column; data holds the exact timings as a JSON list.
 */
public final class AlarmData {
    public String data = "[]";

    public String getData() {
        return data;
    }
}
