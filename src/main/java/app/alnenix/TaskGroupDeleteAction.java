package app.alnenix;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.Collections;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.task_calendar.TaskGroupEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deletes the group (its tasks stay) and shows all tasks; with removeShortcut, the group's pinned shortcut (id =
 * group id, DashboardMenuActionHandler) is disabled too.
 */
public final class TaskGroupDeleteAction extends Lambda<Unit> implements Function0<Unit> {
    private final TaskDashboardFragment fragment;
    private final TaskGroupEntity group;
    private final boolean removeShortcut;

    public TaskGroupDeleteAction(TaskDashboardFragment fragment, TaskGroupEntity group, boolean removeShortcut) {
        super(0);
        this.fragment = fragment;
        this.group = group;
        this.removeShortcut = removeShortcut;
    }

    @Override
    public Unit invoke() {
        fragment.groupStore.delete(group);
        if (removeShortcut && group.getId() != null) {
            Context context = fragment.requireContext();
            ShortcutManagerCompat.disableShortcuts(context, Collections.singletonList(group.getId()), context.getString(R.string.group_deleted));
        }
        fragment.selectGroup(null);
        return Unit.INSTANCE;
    }
}
