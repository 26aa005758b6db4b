package app.home.handlers;

import app.items.AppItem;
import app.tracking.remote.model.TrackedGroup;
import app.util.Helpers;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Applies a new app selection to a tracked group. The update goes through a fresh TrackedGroup, so
 * the original item's fields are not reassigned.
 */
public final class AppsUpdatedHandler extends Lambda implements Function1<List<AppItem>, Unit> {

    public final TrackedItemViewHolder holder;
    public final TrackedGroup item;

    public AppsUpdatedHandler(TrackedItemViewHolder itemHolder, TrackedGroup group) {
        super(1);
        this.holder = itemHolder;
        this.item = group;
    }

    @Override // Function1
    public Unit invoke(List<AppItem> list) {
        List<AppItem> list2 = list;
        Intrinsics.e(list2, "it");
        TrackedGroup item = this.item;
        Objects.requireNonNull(item);
        TrackedGroup copy = new TrackedGroup();
        copy.id = item.id;
        copy.name = item.name;
        // Overwritten at the next setPackages call; the final packages come only from the picked
        // apps.
        copy.setPackages(item.packages);
        Intrinsics.e(list2, "apps");
        copy.apps = list2;
        copy.setPackages(Helpers.toPackages(list2, null, 1));
        this.holder.fragment.updateGroup(copy, true);
        return Unit.INSTANCE;
    }
}
