/*
 * Loads one habit by id once its view exists, fills in the name, motivation and today's status,
 * and wires the CTA and not-doing buttons. refresh re-reads today's entries and re-enables the
 * CTA. SaveDashboardEntryTask calls refresh after an entry is stored or the entry dialog is
 * cancelled. markNotDoing flags the stored habit and leaves the screen.
 */
package app.ui.habit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.gson.Gson;

import javax.inject.Inject;

import app.alnenix.TaskDashboardViewModel;
import app.data.local.TaskEntity;
import app.ui.BaseTaskFragment;
import app.utils.AppUtils;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.reminder.ReminderMetaData;
import in.velmevia.besuccessful.ui.task_calendar.TaskRepository;
import kotlinx.coroutines.CoroutineScope;

/**
 * A habit's details (argument "task_id"; the dashboard's summary sheet opens it): its motivation, whether today
 * is logged, the CTA logging today's entry and "I'm not doing this".
 */
public class HabitDetailsFragment extends BaseTaskFragment {
    public static final int TASK_CODE = 611;

    @Inject
    public TaskRepository repository;
    @Inject
    public Gson gson;
    public TaskEntity habit;
    private HabitDetailsViews views;

    public HabitDetailsFragment() {
        super(R.layout.fragment_habit_details, "HabitDetailsFragment", FEATURES.TASK_DASHBOARD);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing arguments bundle or key asks the repository for id 0. A null result shows an
        // error and leaves before any view is bound, so views stays null.
        habit = repository.getTask(getArguments() == null ? 0 : getArguments().getLong("task_id", 0));
        if (habit == null) {
            showToast(R.string.some_error_occured);
            goBack();
            return;
        }
        views = new HabitDetailsViews(view);
        views.name.setText(habit.getDisplayName(requireContext()));
        ReminderMetaData data = habit.getMetaData(gson);
        // An empty motivation text falls back to the good habit's name, so a habit with only a
        // good habit picked still shows a line here.
        views.motivation.setText(data.getMotivationText().isEmpty() ? data.getGoodHabitName() : data.getMotivationText());
        views.cta.setOnClickListener(new CtaClickListener(this, habit, 0));
        views.notDoing.setOnClickListener(new HabitNotDoingClickListener(this));
        refresh();
    }

    /**
     * Returns null before onViewCreated has run, or when the habit was not found.
     */
    public static HabitDetailsViews getViews(HabitDetailsFragment fragment) {
        return fragment.views;
    }

    /**
     * Coroutines launched in this scope are cancelled when the fragment's view is destroyed, not
     * when the fragment itself goes.
     */
    public CoroutineScope getViewLifecycleScope() {
        return LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
    }

    /** Shows today's entries of the habit; the CTA is usable again. */
    public void refresh() {
        // The range starts at TaskDashboardViewModel.startOfToday() and has no upper bound, so
        // entries timestamped later than now count too.
        repository.loadEntries(new long[]{habit.id}, TaskDashboardViewModel.startOfToday(), Long.MAX_VALUE, entries -> {
            // The load answers through a callback. By then the view may be gone, and views would
            // point at a discarded layout.
            if (getView() != null) {
                views.status.setText(entries.isEmpty() ? getString(R.string.not_logged_today) : getString(R.string.logged_today, entries.size()));
                views.cta.setEnabled(true);
            }
        });
    }

    /** The habit leaves the dashboard; the screen closes. */
    public void markNotDoing() {
        habit.notDoing = true;
        // The habit is saved before notifyChanged so observers reload the flagged habit;
        // TaskGroupType.matches leaves notDoing tasks out.
        repository.saveTask(habit);
        repository.notifyChanged();
        showToast(R.string.habit_marked_not_doing);
        goBack();
    }

    public void showToast(int messageRes) {
        AppUtils.showToast(requireContext(), messageRes);
    }
}
