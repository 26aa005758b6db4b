/*
 * Holds a restriction row's title and subtitle, each looked up once when the holder is created;
 * either is null if the row's layout lacks that id.
 */
package app.home.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.goodapp.digitaldetox.R;

/** A restriction row with a title and a subtitle. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;

    public BaseViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
    }
}
