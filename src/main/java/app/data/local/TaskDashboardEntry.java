/*
 * Mutable holder that TaskDashboardDaoImpl copies field by field to and from task_dashboard rows.
 */
package app.data.local;

/**
 * Row of task_dashboard: one entry (done, value, minutes) of a task. whoDid is the column who_did.
 */
public final class TaskDashboardEntry {
    public long id;
    public long task;
    public long foreignId;
    public long timestamp;
    public int minutes;
    public float value;
    /**
     * Text fields start empty, but the DAO's read methods pass NULL columns through the setters,
     * so loaded entries may hold null here.
     */
    public String data = "";
    public String notes = "";
    public String whoDid = "";

    public void setData(String data) {
        this.data = data;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setWhoDid(String whoDid) {
        this.whoDid = whoDid;
    }
}
