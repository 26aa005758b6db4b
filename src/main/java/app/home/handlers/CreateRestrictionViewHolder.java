/*
 * Holds only the row view; the click handler reads the group id from the view's tag, not from this
 * holder.
 */
package app.home.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The "create restriction" row; its tag is the group id (RestrictionListAdapter.onBindViewHolder). */
public final class CreateRestrictionViewHolder extends RecyclerView.ViewHolder {
    public CreateRestrictionViewHolder(View view) {
        super(view);
    }
}
