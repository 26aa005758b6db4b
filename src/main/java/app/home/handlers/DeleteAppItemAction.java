package app.home.handlers;

import app.data.local.RestrictionGroup;
import app.main.core.model.SingleAppRestrictionModel;
import app.utils.AppUtils;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Delete action for an app row. "Deleting" is shown first. The entry must carry its app's group,
 * which is checked before the group is deleted.
 */
public final class DeleteAppItemAction extends Lambda<Unit> implements Function0<Unit> {

    public final SingleAppRestrictionModel wrapper;
    public final RestrictionListAdapter holder;

    public DeleteAppItemAction(RestrictionListAdapter itemHolder, SingleAppRestrictionModel appEntry) {
        super(0);
        this.holder = itemHolder;
        this.wrapper = appEntry;
    }

    @Override // Function0
    public Unit invoke() {
        AppUtils.showToast(this.holder.activity, R.string.deleting);
        HomeOperationExecutor trackingFragment = this.holder.fragment;
        RestrictionGroup app = this.wrapper.getGroup();
        Intrinsics.checkNotNull(app);
        trackingFragment.deleteGroup(app, true);
        return Unit.INSTANCE;
    }
}
