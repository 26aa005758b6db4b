package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.goodapp.digitaldetox.R;

/** Views of a dashboard list row (layout alne_nix_list_tuple). */
public final class AlneNixListTupleBinding {
    public final View root;
    public final ImageView icon;
    public final TextView title;
    public final TextView taskName;
    public final TextView subtitle;

    private AlneNixListTupleBinding(View root) {
        this.root = root;
        this.icon = AlneNixGridTupleBinding.require(root, R.id.icon);
        this.title = AlneNixGridTupleBinding.require(root, R.id.title);
        this.taskName = AlneNixGridTupleBinding.require(root, R.id.task_name);
        this.subtitle = AlneNixGridTupleBinding.require(root, R.id.subtitle);
    }

    public static AlneNixListTupleBinding bind(View view) {
        return new AlneNixListTupleBinding(view);
    }
}
