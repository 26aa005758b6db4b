/*
 * Immutable value for one dashboard row: the three texts and the icon the adapter shows, plus the
 * entry that taskOf uses to find the row's task. equals, hashCode and toString cover all five
 * fields in the usual value-class way.
 */
package app.alnenix;

import app.data.local.TaskDashboardEntry;

import kotlin.jvm.internal.Intrinsics;

/**
 * One row of the dashboard list. Equality and hash cover all five fields, so two rows match only
 * when every field matches.
 */
public final class TaskDashboardListContentModel {
    /**
     * The task's latest entry today, or the task itself as an entry when there is none; taskOf
     * reads its task id.
     */
    public final TaskDashboardEntry entity;
    public final String title;
    public final String taskName;
    public final String subtitle;
    public final int icon;

    /**
     * The constructor takes entity last, unlike the field order: callers pass the texts, then the
     * icon resource, then the entry.
     */
    public TaskDashboardListContentModel(String title, String taskName, String subtitle, int icon,
                                         TaskDashboardEntry entity) {
        this.title = title;
        this.taskName = taskName;
        this.subtitle = subtitle;
        this.icon = icon;
        this.entity = entity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TaskDashboardListContentModel)) {
            return false;
        }

        TaskDashboardListContentModel model = (TaskDashboardListContentModel) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null fields
        // compare without throwing.
        return (Intrinsics.areEqual(this.title, model.title) &&
                Intrinsics.areEqual(this.taskName, model.taskName) &&
                Intrinsics.areEqual(this.subtitle, model.subtitle) &&
                this.icon == model.icon && Intrinsics.areEqual(this.entity, model.entity));
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, and each field is folded in with the multiply-by-31 step. For
        // example, all-null fields with icon 2 give (0 + 2) * 31 = 62.
        int result = (this.title != null ? this.title.hashCode() : 0) * 31;
        result = (result + (this.taskName != null ? this.taskName.hashCode() : 0)) * 31;
        result = (result + (this.subtitle != null ? this.subtitle.hashCode() : 0)) * 31;
        result = (result + this.icon) * 31;
        return result + (this.entity != null ? this.entity.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field, with nulls shown as "null".
        return "TaskDashboardListContentModel(title=" + this.title + ", taskName=" + this.taskName + ", subtitle=" + this.subtitle + ", icon=" + this.icon + ", entity=" + this.entity + ")";
    }
}
