/*
 * Builds the dashboard screen. It creates the view model from its arguments, wires the buttons and
 * redraws from live values: groups become chips, tasks and today's entries become rows, and the
 * timer's selected and running values update the timer bar. The repository's change feed calls
 * load, which refills those values, so most actions here only save data and let the reload redraw.
 * Rows hand taps to the timer selection and long presses to the summary sheet. The view mode and
 * group id are kept in the fragment's arguments, so they persist with the fragment.
 */
package app.alnenix;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.base.core.navigation.TaskIntentFactory;
import app.components.list.TaskClickData;
import app.data.DbHelper;
import app.data.local.TaskDashboardEntry;
import app.data.local.TaskEntity;
import app.main.core.ui.common.sheet.ActionItem;
import app.navigation.TaskLauncher;
import app.ui.BaseTaskFragment;
import app.ui.habit.AlarmCategory;
import app.ui.habit.HabitEditorFragment;
import app.ui.habit.TaskGroupType;
import app.ui.habit.picker.HabitPickerDialog;
import app.ui.habit.picker.HabitPreset;
import app.utils.AppUtils;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.task_calendar.TaskGroupEntity;
import in.velmevia.besuccessful.ui.task_calendar.TaskGroupStore;
import in.velmevia.besuccessful.ui.task_calendar.TaskRepository;
import in.velmevia.besuccessful.ui.task_calendar.TaskSummaryViewModel;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The task dashboard (FEATURES.TASK_DASHBOARD): the tasks of the chosen group (or all) with today's entries, as a
 * list or a grid; a tap sets the timer to the task, a long press opens its summary sheet. Arguments: "group_id"
 * (the group shown), "view_mode" (1 list, 2 grid); a group board (TaskIntentFactory.buildGroupIntent) also has
 * "task_ids", "title" and "notification_id".
 */
public class TaskDashboardFragment extends BaseTaskFragment {
    public static final int REQUEST_CODE = TaskLauncher.TASK_DASHBOARD;
    /**
     * Used when the arguments carry no "notification_id"; see getNotificationId.
     */
    public static final int NOTIFICATION_ID = 6100;

    @Inject
    public TaskRepository repository;
    @Inject
    public TaskGroupStore groupStore;

    private TaskDashboardViewModel viewModel;
    private TaskSummaryViewModel summaryViewModel;
    private TaskDashboardAdapter adapter;
    /**
     * Only label and count are set here: the title shown and the number of grid columns.
     */
    private final TaskDashboardSettings settings = new TaskDashboardSettings();

    public TaskDashboardFragment() {
        super(R.layout.fragment_alne_nix, "TaskDashboardFragment", FEATURES.TASK_DASHBOARD);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ensures arguments exist, because the view-mode toggle and selectGroup write into them
        // and isGrid reads them through requireArguments.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        Bundle arguments = getArguments();
        TaskTimerStore timerStore = new TaskTimerStore(requireContext());
        // ViewModelProvider calls the factory only when this fragment has no stored model yet. The
        // arguments passed are therefore those at first creation; later changes reach the model
        // through selectGroup and load.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new TaskDashboardViewModel(repository, groupStore, timerStore, arguments);
            }
        }).get(TaskDashboardViewModel.class);
        // Created anew with each view but shares the view model's timer controller, so the summary
        // sheet and the timer bar act on the same timer.
        summaryViewModel = new TaskSummaryViewModel(repository, viewModel.timerController);
        // A group board's "title" argument wins; otherwise the dashboard's own name is shown.
        settings.label = arguments.getString("title", getString(R.string.task_dashboard));
        // The grid shows two columns.
        settings.count = 2;
        ((TextView) view.findViewById(R.id.board_title)).setText(settings.label);
        adapter = new TaskDashboardAdapter(this::onRowClick, this::onRowLongClick);
        ((RecyclerView) view.findViewById(R.id.task_list)).setAdapter(adapter);
        view.findViewById(R.id.view_mode).setOnClickListener(v -> {
            // Switches between 1 (list) and 2 (grid) in the arguments, then redraws without
            // reloading.
            arguments.putInt("view_mode", isGrid() ? 1 : 2);
            showRows();
        });
        // The add sheet offers a task or a group; TaskGroupMenuHandler receives the item chosen.
        view.findViewById(R.id.add_button).setOnClickListener(v -> AppUtils.showActionSheet(getBaseActivity(), Arrays.asList(
                new ActionItem(R.string.task, R.drawable.ic_task_tracker, R.id.action_task),
                new ActionItem(R.string.task_group, R.drawable.ic_group_circles_filled_black_24dp, R.id.action_task_group)),
                new TaskGroupMenuHandler(this)));
        // All six menu items go to DashboardMenuActionHandler, which receives this fragment.
        view.findViewById(R.id.menu_button).setOnClickListener(v -> AppUtils.showActionSheet(getBaseActivity(), Arrays.asList(
                new ActionItem(R.string.create_shortcut, 0, R.id.action_create_shortcut),
                new ActionItem(R.string.dashboard, 0, R.id.action_dashboard),
                new ActionItem(R.string.edit, 0, R.id.action_edit),
                new ActionItem(R.string.delete, 0, R.id.action_delete),
                new ActionItem(R.string.group_dashboard, 0, R.id.action_group_dashboard),
                new ActionItem(R.string.streak_board, 0, R.id.action_streak_board)),
                new DashboardMenuActionHandler(this)));
        view.findViewById(R.id.new_habit).setOnClickListener(v -> TaskLauncher.INSTANCE.startTask(HabitEditorFragment.TASK_CODE, getBaseActivity()));
        // Does nothing when there is no task to time; showTimer also disables the button in that
        // case.
        view.findViewById(R.id.timer_toggle).setOnClickListener(v -> {
            TaskEntity task = timerTask();
            if (task != null) {
                viewModel.timerController.toggle(task);
            }
        });
        // A group board shows a fixed set of task ids, so switching groups and adding items are
        // hidden.
        if (viewModel.isGroupBoard()) {
            view.findViewById(R.id.group_bar).setVisibility(View.GONE);
            view.findViewById(R.id.add_button).setVisibility(View.GONE);
            view.findViewById(R.id.new_habit).setVisibility(View.GONE);
        }
        viewModel.taskList.observe(getViewLifecycleOwner(), this::showGroups);
        // Each new task list goes to a new TaskListChangeHandler for this fragment.
        viewModel.tasks.observe(getViewLifecycleOwner(), tasks -> new TaskListChangeHandler(this).invoke(tasks));
        // Each new set of today's entries redraws the rows from the current tasks and entries.
        viewModel.todayEntries.observe(getViewLifecycleOwner(), entries -> showRows());
        // A change in either timer value refreshes the timer bar, which reads both.
        viewModel.timerController.selected.observe(getViewLifecycleOwner(), task -> showTimer());
        viewModel.timerController.running.observe(getViewLifecycleOwner(), running -> showTimer());
        // Its first value loads the board; every later change (a new entry, a saved habit) reloads it.
        repository.changes.observe(getViewLifecycleOwner(), version -> viewModel.load());
    }

    /**
     * Throws instead of returning null when called before onViewCreated has built the model.
     */
    public TaskDashboardViewModel requireViewModel() {
        if (viewModel == null) {
            throw new IllegalStateException("TaskDashboardFragment has no view model before its view is created");
        }
        return viewModel;
    }

    public TaskSummaryViewModel getSummaryViewModel() {
        return summaryViewModel;
    }

    public DbHelper getBillingState() {
        return getDbHelper();
    }

    public int getNotificationId() {
        // The notification id passed with a group board, or 6100 when none was passed.
        return getArguments() == null ? NOTIFICATION_ID : getArguments().getInt("notification_id", NOTIFICATION_ID);
    }

    public void showToast(int messageRes) {
        AppUtils.showToast(requireContext(), messageRes);
    }

    /** Pins the feature's shortcut (the dashboard without a group). */
    public void requestFeature(FEATURES feature) {
        AppUtils.createShortcut(getBaseActivity(), feature.getIntentCode(), new Bundle(), getString(R.string.task_dashboard),
                feature.getShortcutIcon(), feature.name());
    }

    /** Opens the dashboard screen (from a group board: all the groups again). */
    public static void openDashboard(TaskDashboardFragment fragment) {
        // The intent carries only the dashboard's code, the theme and the activity, so no group or
        // task ids go with it.
        fragment.startActivity(TaskIntentFactory.INSTANCE.createIntent(TaskLauncher.TASK_DASHBOARD, fragment.getThemeId(), fragment.getBaseActivity()));
    }

    /** Shows the group (null: all tasks); shortcuts made now carry it. */
    public void selectGroup(TaskGroupEntity group) {
        if (group == null) {
            // The id is also kept in the arguments because the view model's constructor reads
            // "group_id", so a recreated model shows the same group.
            requireArguments().remove("group_id");
        } else {
            requireArguments().putString("group_id", group.getId());
        }
        viewModel.selectGroup(group);
    }

    /** The group editor: its name, then tasks to add (TaskGroupTaskIdsUpdater). Null: a new group. */
    public void openTaskEditor(TaskGroupEntity group) {
        EditText input = new EditText(requireContext());
        input.setId(R.id.group_name_input);
        input.setHint(R.string.group_name_hint);
        if (group != null) {
            input.setText(group.getName());
        }
        // The dialog title says new or edit depending on whether a group was passed.
        new AlertDialog.Builder(getBaseActivity()).setTitle(group == null ? R.string.new_group : R.string.edit_group).setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    TaskGroupEntity edited = group != null ? group : new TaskGroupEntity("");
                    // A blank name becomes the group label followed by the number of listed groups
                    // plus one. With 3 groups listed the result is "<label> 4". This also applies
                    // when editing an existing group.
                    edited.setName(name.isEmpty() ? getString(R.string.task_group) + " " + (viewModel.taskList.getList().size() + 1) : name);
                    // The group is saved first, then selected (which reloads the board and the
                    // chips), and only then are tasks offered for adding.
                    groupStore.save(edited);
                    selectGroup(edited);
                    pickTasks(edited);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void pickTasks(TaskGroupEntity group) {
        // Only active tasks not yet in the group are offered; when there are none, no dialog
        // opens.
        List<TaskEntity> candidates = new ArrayList<>();
        for (TaskEntity task : repository.getActiveTasks()) {
            if (!group.getTaskIds().contains(task.id)) {
                candidates.add(task);
            }
        }
        if (candidates.isEmpty()) {
            return;
        }
        String[] names = namesOf(candidates);
        // Index-aligned with names and candidates. The listener records each toggle so that Save
        // reads the final choices.
        boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(getBaseActivity()).setTitle(R.string.add_tasks)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    List<TaskEntity> picked = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            // Picked tasks keep the order of the candidates.
                            picked.add(candidates.get(i));
                        }
                    }
                    new TaskGroupTaskIdsUpdater(this, group).invoke(picked);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The new-task dialog: a name for a tracker task, or Choose… for a habit, home task, feature (or a task). */
    public void showTaskDialog() {
        EditText input = new EditText(requireContext());
        input.setId(R.id.new_task_name);
        input.setHint(R.string.task_name_hint);
        // Shared by every Choose… path: the picked entry's task is looked up by its id and added
        // to the board.
        Function1<TaskDashboardEntry, Unit> picked = entry -> {
            addToBoard(repository.getTask(entry.task));
            return Unit.INSTANCE;
        };
        new AlertDialog.Builder(getBaseActivity()).setTitle(R.string.new_task).setView(input)
                .setPositiveButton(R.string.add, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // A blank name adds nothing; the dialog simply closes.
                    if (!name.isEmpty()) {
                        // A new tracker task is saved, and the task that saveTask returns is the
                        // one added.
                        addToBoard(repository.saveTask(new TaskEntity(name, TaskEntity.TRACKER, 0)));
                    }
                })
                .setNeutralButton(R.string.choose, (dialog, which) -> showSections(picked))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** What to add: a category's list, or, with a group shown, also one of the tracker tasks. */
    private void showSections(Function1<TaskDashboardEntry, Unit> callback) {
        List<ActionItem> items = new ArrayList<>(Arrays.asList(
                new ActionItem(R.string.habit_to_build, R.drawable.ic_task_habit_builder, R.id.action_habit),
                new ActionItem(R.string.home_tasker, R.drawable.ic_task_home_tasker, R.id.action_home),
                new ActionItem(R.string.system_features, R.drawable.ic_task_system_feature, R.id.action_system_features)));
        // An existing tracker task is offered only when a group is shown, through a titled picker.
        // Without a group, the category selector is used instead.
        if (viewModel.taskGroup != null) {
            items.add(new ActionItem(R.string.tracker_task, R.drawable.ic_task_tracker, R.id.action_task));
            AppUtils.showActionSheet(getBaseActivity(), items, new DashboardSectionHandler(this, getString(R.string.pick_task), callback));
        } else {
            AppUtils.showActionSheet(getBaseActivity(), items, new DashboardSectionSelector(this, callback));
        }
    }

    /** The category's presets; the picked one (its task, made on the first pick) goes to callback as an entry. */
    public static void openCategory(TaskDashboardFragment fragment, AlarmCategory category, Function1 callback) {
        HabitPickerDialog picker = new HabitPickerDialog(true, category, preset -> {
            // Finds the task for this category uid and preset id and creates it on the first pick,
            // so choosing the same preset again reuses that task.
            TaskEntity task = fragment.repository.findOrCreate(AlarmCategory.getUid(category), preset.id, preset.name);
            callback.invoke(AppUtils.toDashboardEntry(task));
            return Unit.INSTANCE;
        });
        Bundle arguments = new Bundle();
        // The picker receives the fragment's theme through its arguments.
        arguments.putInt("theme_id", fragment.getThemeId());
        picker.setArguments(arguments);
        picker.show(fragment.getChildFragmentManager(), "category");
    }

    /** A picker of the type's tasks not yet in the group (any group: null). */
    public void openTaskGroup(TaskGroupType type, TaskGroupEntity group, String title, Function1<TaskEntity, Unit> callback) {
        List<TaskEntity> candidates = new ArrayList<>();
        for (TaskEntity task : repository.getTasks()) {
            // A task qualifies when the type matches it and, if a group is given, the task is not
            // already in that group.
            if (type.matches(task) && (group == null || !group.getTaskIds().contains(task.id))) {
                candidates.add(task);
            }
        }
        if (candidates.isEmpty()) {
            // With no candidates, a toast is shown instead of an empty dialog.
            showToast(R.string.no_task_found);
            return;
        }
        new AlertDialog.Builder(getBaseActivity()).setTitle(title)
                .setItems(namesOf(candidates), (dialog, which) -> callback.invoke(candidates.get(which)))
                .show();
    }

    private String[] namesOf(List<TaskEntity> tasks) {
        String[] names = new String[tasks.size()];
        for (int i = 0; i < names.length; i++) {
            // Names follow list order, so a dialog index always maps back to the task at that
            // position.
            names[i] = tasks.get(i).getDisplayName(requireContext());
        }
        return names;
    }

    private void addToBoard(TaskEntity task) {
        // A null task adds nothing.
        if (task == null) {
            return;
        }
        // With a group shown, the task id is appended and the group saved, and saving reloads.
        // Otherwise a reload is enough, because the all-tasks view shows every active task.
        if (viewModel.taskGroup != null) {
            viewModel.taskGroup.getTaskIds().add(task.id);
            viewModel.save();
        } else {
            viewModel.load();
        }
    }

    private boolean isGrid() {
        // A missing view_mode counts as 1, the list.
        return requireArguments().getInt("view_mode", 1) == 2;
    }

    private void showGroups(List<TaskGroupEntity> groups) {
        LinearLayout chips = requireView().findViewById(R.id.group_chips);
        // Chips are rebuilt from scratch each time. The "All tasks" chip always comes first and
        // stands for no group.
        chips.removeAllViews();
        addChip(chips, getString(R.string.all_tasks), null);
        for (TaskGroupEntity group : groups) {
            addChip(chips, group.getName(), group);
        }
    }

    private void addChip(LinearLayout chips, String label, TaskGroupEntity group) {
        TaskGroupEntity shown = viewModel.taskGroup;
        // The "All tasks" chip is bold when no group is shown. A group chip is bold when its id
        // equals the shown group's id, so a reloaded copy of the same group still counts as
        // selected.
        boolean selected = group == null ? shown == null : shown != null && group.getId().equals(shown.getId());
        Button chip = new Button(requireContext());
        chip.setText(label);
        chip.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        chip.setOnClickListener(v -> selectGroup(group));
        chips.addView(chip);
    }

    /** One row per shown task: today's entries of it; its entity is its latest entry (or the task as an entry). */
    private void showRows() {
        View view = getView();
        // Returns when there is no view to draw into.
        if (view == null) {
            return;
        }
        // Values not yet loaded count as empty lists.
        List<TaskEntity> tasks = viewModel.tasks.getValue() == null ? Collections.emptyList() : viewModel.tasks.getValue();
        List<TaskDashboardEntry> entries = viewModel.todayEntries.getValue() == null ? Collections.emptyList() : viewModel.todayEntries.getValue();
        List<TaskDashboardListContentModel> rows = new ArrayList<>();
        for (TaskEntity task : tasks) {
            int count = 0;
            TaskDashboardEntry latest = null;
            // Counts the task's entries and keeps the last one in list order. For example, three
            // entries give "entries_today" with 3, and none gives "not_done_today".
            for (TaskDashboardEntry entry : entries) {
                if (entry.task == task.id) {
                    count++;
                    latest = entry;
                }
            }
            rows.add(new TaskDashboardListContentModel(task.getDisplayName(requireContext()), getString(HabitPreset.labelOf(task.category)),
                    count == 0 ? getString(R.string.not_done_today) : getString(R.string.entries_today, count),
                    HabitPreset.iconOf(task.category), latest != null ? latest : AppUtils.toDashboardEntry(task)));
        }
        boolean grid = isGrid();
        RecyclerView list = view.findViewById(R.id.task_list);
        // The layout manager is replaced on every redraw to match the mode, using settings.count
        // columns in grid mode.
        list.setLayoutManager(grid ? new GridLayoutManager(requireContext(), settings.count) : new LinearLayoutManager(requireContext()));
        adapter.setRows(rows, grid);
        ((Button) view.findViewById(R.id.view_mode)).setText(grid ? R.string.list_view : R.string.grid_view);
        view.findViewById(R.id.empty_text).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Finds the shown task whose id equals the row entity's task id. Returns null when that task
     * is no longer shown.
     */
    private TaskEntity taskOf(TaskDashboardListContentModel row) {
        List<TaskEntity> tasks = viewModel.tasks.getValue();
        if (tasks != null) {
            for (TaskEntity task : tasks) {
                if (task.id == row.entity.task) {
                    return task;
                }
            }
        }
        return null;
    }

    private Unit onRowClick(TaskDashboardListContentModel row) {
        // Stored on the view model first, because the timer controller's supplier reads clicked to
        // learn which task to select.
        viewModel.clicked = new TaskClickData(taskOf(row));
        new TaskGroupSelectionAction(this, viewModel.clicked).invoke();
        return Unit.INSTANCE;
    }

    private Unit onRowLongClick(TaskDashboardListContentModel row) {
        TaskEntity task = taskOf(row);
        if (task != null) {
            // A row whose task is gone opens nothing.
            summaryViewModel.show(getBaseActivity(), task);
        }
        return Unit.INSTANCE;
    }

    /** The task the timer is set to, else the one whose timer runs (from an earlier visit). */
    private TaskEntity timerTask() {
        // A selected task takes precedence; otherwise running's first value is used as a task id
        // to fetch the task.
        TaskEntity task = viewModel.timerController.selected.getValue();
        Pair<Long, Long> running = viewModel.timerController.running.getValue();
        return task == null && running != null ? repository.getTask(running.getFirst()) : task;
    }

    private void showTimer() {
        View view = getView();
        if (view == null) {
            return;
        }
        TaskEntity task = timerTask();
        // The bar shows the running text only when the controller reports that this task's timer
        // is running.
        boolean runs = task != null && viewModel.timerController.isRunning(task);
        ((TextView) view.findViewById(R.id.timer_task)).setText(task == null ? getString(R.string.timer_none)
                : runs ? getString(R.string.task_timer_running, task.getDisplayName(requireContext())) : task.getDisplayName(requireContext()));
        Button toggle = view.findViewById(R.id.timer_toggle);
        toggle.setText(runs ? R.string.task_timer_stop : R.string.task_timer_start);
        // With no task the button is disabled, matching the null check in its listener.
        toggle.setEnabled(task != null);
    }
}
