/*
 * Binds the icon and three texts of a dashboard grid cell from an inflated root, and fails at bind
 * time if any of them is absent. The package-visible require helper is also used by
 * TaskDashboardListTupleBinding, which looks up the same ids.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.goodapp.digitaldetox.R;

/** Views of a dashboard grid cell (layout alne_nix_grid_tuple). */
public final class TaskDashboardGridTupleBinding {
    public final View root;
    public final ImageView icon;
    public final TextView title;
    public final TextView taskName;
    public final TextView subtitle;

    private TaskDashboardGridTupleBinding(View root) {
        this.root = root;
        this.icon = require(root, R.id.icon);
        this.title = require(root, R.id.title);
        this.taskName = require(root, R.id.task_name);
        this.subtitle = require(root, R.id.subtitle);
    }

    public static TaskDashboardGridTupleBinding bind(View view) {
        return new TaskDashboardGridTupleBinding(view);
    }

    /**
     * T is chosen by the assignment target. Because of erasure, a view of another class under this
     * id fails with ClassCastException at the caller's assignment, not inside this method.
     */
    static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName itself throws NotFoundException if the id is not a known resource.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
