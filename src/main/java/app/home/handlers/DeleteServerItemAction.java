package app.home.handlers;

import app.tracking.remote.model.TrackedGroup;
import app.util.Helpers;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Delete action for a tracked group row. "Deleting" is shown on the row's status view before the
 * fragment is asked to delete the group.
 */
public final class DeleteServerItemAction extends Lambda implements Function0<Unit> {

    public final TrackedGroup $item;
    public final TrackedItemViewHolder holder;

    public DeleteServerItemAction(TrackedItemViewHolder itemHolder, TrackedGroup group) {
        super(0);
        this.holder = itemHolder;
        this.$item = group;
    }

    @Override // Function0
    public Unit invoke() {
        Helpers.showMessage(this.holder.statusView, R.string.deleting);
        this.holder.fragment.deleteGroup(this.$item, true);
        return Unit.INSTANCE;
    }
}
