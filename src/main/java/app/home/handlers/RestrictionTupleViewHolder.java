/*
 * Caches the views of one restriction row when the holder is created and carries the restriction
 * last bound to it. RestrictionMenuListener reads wrapper at tap time and ignores taps while it is
 * null. It must therefore be set on every bind, or a recycled row would act on an earlier
 * restriction.
 */
package app.home.handlers;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.local.RestrictionModel;
import in.goodapp.digitaldetox.R;

/** Row of one restriction: tap target, icon, texts, on/off switch and the app/notification block badges. */
public final class RestrictionTupleViewHolder extends RecyclerView.ViewHolder {
    public final View tuple;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Any CompoundButton subclass fits here. A view of another kind under this id throws
     * ClassCastException in this constructor.
     */
    public final CompoundButton switchOnOff;
    public final View appBlock;
    public final View notifBlock;
    /** The restriction bound to the row. */
    public RestrictionModel wrapper;

    public RestrictionTupleViewHolder(View view) {
        super(view);
        tuple = view.findViewById(R.id.restriction_config_tuple_parent);
        image = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
        switchOnOff = view.findViewById(R.id.switch_on_off);
        appBlock = view.findViewById(R.id.app_block);
        notifBlock = view.findViewById(R.id.notif_block);
    }
}
