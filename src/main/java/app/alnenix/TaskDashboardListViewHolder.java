/*
 * Wraps one list row and keeps its generated view binding. The adapter fills that binding's icon,
 * title, taskName and subtitle views.
 */
package app.alnenix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TaskDashboardListTupleBinding;

/**
 * Binds the row's views once at creation, so later binds reuse the same binding.
 */
public final class TaskDashboardListViewHolder extends RecyclerView.ViewHolder {
    public final TaskDashboardListTupleBinding binding;

    public TaskDashboardListViewHolder(View view) {
        super(view);
        TaskDashboardListTupleBinding bind = TaskDashboardListTupleBinding.bind(view);
        this.binding = bind;
    }
}
