/*
 * Binds a dashboard list row's icon, title, task name and subtitle from an inflated root. It uses
 * the grid binding's require, so a missing view throws at bind time with the id's name. Its fields
 * match the grid binding's one for one, so both can be filled with the same steps.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.goodapp.digitaldetox.R;

/** Views of a dashboard list row (layout alne_nix_list_tuple). */
public final class TaskDashboardListTupleBinding {
    public final View root;
    public final ImageView icon;
    public final TextView title;
    public final TextView taskName;
    public final TextView subtitle;

    private TaskDashboardListTupleBinding(View root) {
        this.root = root;
        this.icon = TaskDashboardGridTupleBinding.require(root, R.id.icon);
        this.title = TaskDashboardGridTupleBinding.require(root, R.id.title);
        this.taskName = TaskDashboardGridTupleBinding.require(root, R.id.task_name);
        this.subtitle = TaskDashboardGridTupleBinding.require(root, R.id.subtitle);
    }

    public static TaskDashboardListTupleBinding bind(View view) {
        return new TaskDashboardListTupleBinding(view);
    }
}
