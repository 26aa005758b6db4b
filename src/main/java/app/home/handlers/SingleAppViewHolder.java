/*
 * Holds the views of one list row, looked up once when the holder is made, so binding a row later
 * only sets their content.
 */
package app.home.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.goodapp.digitaldetox.R;

/** Row of a group of one app: its icon, name and a summary. */
public final class SingleAppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;
    public final TextView summary;

    public SingleAppViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.icon);
        name = view.findViewById(R.id.name);
        summary = view.findViewById(R.id.summary);
    }
}
