package app.alnenix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AlneNixGridTupleBinding;

/**
 * Binds the cell's views once at creation, so later binds reuse the same binding.
 */
public final class AlneNixGridViewHolder extends RecyclerView.ViewHolder {
    public final AlneNixGridTupleBinding binding;

    public AlneNixGridViewHolder(View view) {
        super(view);
        AlneNixGridTupleBinding bind = AlneNixGridTupleBinding.bind(view);
        this.binding = bind;
    }
}
