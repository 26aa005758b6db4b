/*
 * Holds its own list of rows plus a grid flag; setRows replaces both and redraws. The flag gives
 * every row one view type, and that type picks the layout and the holder class. Binding fills the
 * four views and connects the tap and long-press callbacks to the row.
 */
package app.alnenix;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import in.goodapp.digitaldetox.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The dashboard's rows, as a list or a grid; a tap and a long press hand the row on. */
public final class TaskDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TaskDashboardListContentModel> rows = new ArrayList<>();
    private final Function1<TaskDashboardListContentModel, Unit> onClick;
    private final Function1<TaskDashboardListContentModel, Unit> onLongClick;
    private boolean grid;

    public TaskDashboardAdapter(Function1<TaskDashboardListContentModel, Unit> onClick, Function1<TaskDashboardListContentModel, Unit> onLongClick) {
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    public void setRows(List<TaskDashboardListContentModel> items, boolean asGrid) {
        rows.clear();
        // The list itself is copied (the row objects are not), so later changes to the caller's
        // list do not reach the adapter.
        rows.addAll(items);
        grid = asGrid;
        // Redraws everything, because the view type of every row changes whenever the grid flag
        // does.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type: 2 in grid mode and 1 in list mode. onCreateViewHolder reads
        // that value back to choose the layout.
        return grid ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType == 2 ? new TaskDashboardGridViewHolder(inflater.inflate(R.layout.alne_nix_grid_tuple, parent, false))
                : new TaskDashboardListViewHolder(inflater.inflate(R.layout.alne_nix_list_tuple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskDashboardListContentModel row = rows.get(position);
        // The holder's class decides which binding to read; both layouts expose the same four
        // views.
        if (holder instanceof TaskDashboardGridViewHolder) {
            TaskDashboardGridViewHolder cell = (TaskDashboardGridViewHolder) holder;
            bind(row, cell.binding.icon, cell.binding.title, cell.binding.taskName, cell.binding.subtitle);
        } else {
            TaskDashboardListViewHolder line = (TaskDashboardListViewHolder) holder;
            bind(row, line.binding.icon, line.binding.title, line.binding.taskName, line.binding.subtitle);
        }
        // Listeners are set again on every bind and capture this row, so a recycled holder never
        // reports the row it showed before.
        holder.itemView.setOnClickListener(v -> onClick.invoke(row));
        holder.itemView.setOnLongClickListener(v -> {
            onLongClick.invoke(row);
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }

    private static void bind(TaskDashboardListContentModel row, ImageView icon, TextView title, TextView taskName, TextView subtitle) {
        icon.setImageResource(row.icon);
        title.setText(row.title);
        taskName.setText(row.taskName);
        subtitle.setText(row.subtitle);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
