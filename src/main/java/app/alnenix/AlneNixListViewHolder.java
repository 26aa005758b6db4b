package app.alnenix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AlneNixListTupleBinding;

/**
 * Binds the row's views once at creation, so later binds reuse the same binding.
 */
public final class AlneNixListViewHolder extends RecyclerView.ViewHolder {
    public final AlneNixListTupleBinding binding;

    public AlneNixListViewHolder(View view) {
        super(view);
        AlneNixListTupleBinding bind = AlneNixListTupleBinding.bind(view);
        this.binding = bind;
    }
}
