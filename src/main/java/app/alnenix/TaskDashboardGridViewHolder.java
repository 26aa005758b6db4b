/*
 * Wraps one grid cell and keeps its generated view binding. The adapter fills that binding's icon,
 * title, taskName and subtitle views.
 */
package app.alnenix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TaskDashboardGridTupleBinding;

/**
 * Binds the cell's views once at creation, so later binds reuse the same binding.
 */
public final class TaskDashboardGridViewHolder extends RecyclerView.ViewHolder {
    public final TaskDashboardGridTupleBinding binding;

    public TaskDashboardGridViewHolder(View view) {
        super(view);
        TaskDashboardGridTupleBinding bind = TaskDashboardGridTupleBinding.bind(view);
        this.binding = bind;
    }
}
