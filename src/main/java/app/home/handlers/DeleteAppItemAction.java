package app.home.handlers;

import app.tracking.remote.model.TrackedApp;
import app.util.Helpers;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Delete action for an app row. The status text changes to "deleting" first. The entry must carry
 * a TrackedApp, which is checked before deleteApp is called.
 */
public final class DeleteAppItemAction extends Lambda implements Function0<Unit> {

    public final AppEntry wrapper;
    public final TrackedItemViewHolder holder;

    public DeleteAppItemAction(TrackedItemViewHolder itemHolder, AppEntry appEntry) {
        super(0);
        this.holder = itemHolder;
        this.wrapper = appEntry;
    }

    @Override // Function0
    public Unit invoke() {
        Helpers.showMessage(this.holder.statusView, R.string.deleting);
        TrackingFragment trackingFragment = this.holder.fragment;
        TrackedApp app = this.wrapper.app;
        Intrinsics.c(app);
        trackingFragment.deleteApp(app, true);
        return Unit.INSTANCE;
    }
}
