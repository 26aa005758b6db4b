/*
 * Receives the new app list for a restriction group, builds a replacement group carrying that list
 * and sends it to the list adapter's fragment through updateGroup. The held group is not edited;
 * only its id and name are carried over to the new one.
 */
package app.home.handlers;

import app.items.AppItem;
import app.data.local.RestrictionGroup;
import app.utils.AppUtils;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppsUpdatedHandler extends Lambda<Unit> implements Function1<List<AppItem>, Unit> {

    public final RestrictionListAdapter holder;
    public final RestrictionGroup item;

    public AppsUpdatedHandler(RestrictionListAdapter itemHolder, RestrictionGroup group) {
        super(1);
        this.holder = itemHolder;
        this.item = group;
    }

    @Override // Function1
    public Unit invoke(List<AppItem> list) {
        List<AppItem> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "it");
        RestrictionGroup item = this.item;
        Objects.requireNonNull(item);
        // A new group object is filled here, so the group held by this handler is left unchanged.
        RestrictionGroup copy = new RestrictionGroup();
        copy.id = item.id;
        copy.name = item.name;
        copy.setPackageEntry(item.packageEntry);
        Intrinsics.checkNotNullParameter(list2, "apps");
        copy.apps = list2;
        // Overwrites the entry set just above with packages derived from the new list, so the
        // package entry follows the new apps rather than the old group.
        copy.setPackageEntry(AppUtils.toPackages(list2));
        this.holder.fragment.updateGroup(copy, true);
        return Unit.INSTANCE;
    }
}
