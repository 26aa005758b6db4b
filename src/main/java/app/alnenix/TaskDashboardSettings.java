/*
 * Mutable dashboard settings; the fragment sets the label and the grid column count.
 */
package app.alnenix;

/**
 * Plain mutable holder. The label starts as an empty string rather than null, and the other fields
 * start at zero.
 */
public final class TaskDashboardSettings {
    public String label = "";
    public int position;
    public long timeMillis;
    public int minute;
    public int hour;
    public int count;
}
