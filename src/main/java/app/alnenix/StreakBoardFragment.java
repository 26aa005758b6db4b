/*
 * Loads the active tasks and up to 366 days of their entries, then adds one text row per task
 * showing its current streak. streak turns a task's entry times into local calendar day numbers.
 * It then counts back one day at a time from today, or from yesterday when today has no entry yet.
 */
package app.alnenix;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

import app.data.local.TaskDashboardEntry;
import app.data.local.TaskEntity;
import app.ui.BaseTaskFragment;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.task_calendar.TaskRepository;

/** The streak board (screen 62): per task, the days in a row up to today (or yesterday) with an entry. */
public class StreakBoardFragment extends BaseTaskFragment {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Inject
    public TaskRepository repository;

    public StreakBoardFragment() {
        super(R.layout.fragment_streak_board, "StreakBoardFragment", FEATURES.TASK_DASHBOARD);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<TaskEntity> tasks = repository.getActiveTasks();
        long now = System.currentTimeMillis();
        // The window starts 366 days back and has no upper bound, so a streak covers at most about
        // a year. Rows are built only once the entries arrive in the callback.
        repository.loadEntries(TaskRepository.idsOf(tasks), now - 366 * DAY, Long.MAX_VALUE, entries -> {
            LinearLayout rows = view.findViewById(R.id.streak_rows);
            for (TaskEntity task : tasks) {
                TextView row = new TextView(requireContext());
                row.setPadding(0, 16, 0, 16);
                row.setText(getString(R.string.streak_days, task.getDisplayName(requireContext()), streak(task.id, entries, now)));
                rows.addView(row);
            }
        });
    }

    /**
     * Example: entries on days 98, 99 and 100, now is day 101 and there is nothing yet today. The
     * start moves to 100; days 100, 99 and 98 match and 97 stops the count, giving 3. With no
     * entries the result is 0.
     */
    static int streak(long taskId, List<TaskDashboardEntry> entries, long now) {
        Set<Long> days = new HashSet<>();
        for (TaskDashboardEntry entry : entries) {
            if (entry.task == taskId) {
                days.add(day(entry.timestamp));
            }
        }
        long day = day(now);
        // An unfinished today does not break the streak; counting starts from yesterday instead.
        if (!days.contains(day)) {
            day--;
        }
        int streak = 0;
        while (days.contains(day)) {
            streak++;
            day--;
        }
        return streak;
    }

    private static long day(long time) {
        // Adds the default time zone's offset at that instant before dividing, so the day number
        // changes at local midnight rather than UTC midnight. All entries on the same local day
        // share one number.
        return (time + TimeZone.getDefault().getOffset(time)) / DAY;
    }
}
