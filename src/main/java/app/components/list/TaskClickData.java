/*
 * Carries the clicked row's item as a plain Object, so receivers must cast data to the type they
 * expect.
 */
package app.components.list;

/** The payload of a clicked list row (a TaskEntity for the dashboard's task rows). */
public final class TaskClickData {
    public final Object data;

    public TaskClickData(Object data) {
        this.data = data;
    }
}
