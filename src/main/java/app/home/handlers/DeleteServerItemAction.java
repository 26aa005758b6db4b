/*
 * Delete action for a group row: shows a deleting toast, then asks the adapter's fragment to
 * delete the held group.
 */
package app.home.handlers;

import app.data.local.RestrictionGroup;
import app.utils.AppUtils;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteServerItemAction extends Lambda<Unit> implements Function0<Unit> {

    public final RestrictionGroup item;
    public final RestrictionListAdapter holder;

    public DeleteServerItemAction(RestrictionListAdapter itemHolder, RestrictionGroup group) {
        super(0);
        this.holder = itemHolder;
        this.item = group;
    }

    @Override // Function0
    public Unit invoke() {
        // The toast comes first, so feedback appears before the delete request is made.
        AppUtils.showToast(this.holder.activity, R.string.deleting);
        this.holder.fragment.deleteGroup(this.item, true);
        return Unit.INSTANCE;
    }
}
