/*
 * Edits one habit held in memory as a TaskEntity: each pick or edit changes the entity or its
 * metadata at once. SaveHabitClickListener, built with this fragment, takes over when Save is
 * tapped. onViewCreated loads the habit or starts a blank one, then wires every field. Picker
 * results arrive through onBadHabitPicked and onGoodHabitPicked, and the picture result arrives
 * through the launcher registered in onCreate.
 */
package app.ui.habit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Consumer;

import com.google.gson.Gson;

import javax.inject.Inject;

import app.data.local.TaskEntity;
import app.ui.BaseTaskFragment;
import app.ui.habit.picker.HabitPreset;
import app.utils.AppUtils;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.reminder.ReminderMetaData;
import in.velmevia.besuccessful.ui.task_calendar.TaskRepository;

/**
 * The habit editor (the dashboard's New habit; argument "task_id" edits a stored habit): the bad habit to quit,
 * the good habit instead, the motivation (text or a picture). Save checks and stores it as a dashboard task.
 */
public class HabitEditorFragment extends BaseTaskFragment {
    public static final int TASK_CODE = 610;

    @Inject
    public Gson gson;
    @Inject
    public TaskRepository repository;
    public HabitEditView habitEditView;
    /** The habit being edited (category HABIT_BREAKER; habitId = the picked bad habit). */
    public TaskEntity habit;
    private ActivityResultLauncher<String> pictureLauncher;

    public HabitEditorFragment() {
        super(R.layout.fragment_habit_editor, "HabitEditorFragment", FEATURES.TASK_DASHBOARD);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate because the activity result API needs launchers
        // registered before the fragment is started. A null uri means the user backed out, and the
        // current picture is kept.
        pictureLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                updateMetaData(data -> data.setMotivationImage(uri.toString()));
                habitEditView.showPicture(true);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Id 0, which a missing argument gives, means a new habit; so does an id the repository no
        // longer has.
        long id = getArguments() == null ? 0 : getArguments().getLong("task_id", 0);
        habit = id == 0 ? null : repository.getTask(id);
        if (habit == null) {
            // Starts a blank habit-breaker task. Its empty name is what HabitEditView shows until
            // a bad habit is picked.
            habit = new TaskEntity("", AlarmCategory.getUid(AlarmCategory.HABIT_BREAKER), 0);
        }
        habitEditView = new HabitEditView(view);
        habitEditView.show(habit.name, habit.getMetaData(gson));
        habitEditView.badHabitText.setOnClickListener(v -> new BadHabitEditorOpener(this).invoke(getBaseActivity()));
        habitEditView.goodHabitText.setOnClickListener(v -> new GoodHabitEditorOpener(this).invoke(getBaseActivity()));
        habitEditView.motivationText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke, so the metadata always holds the current trimmed text
                // and nothing needs flushing before a save.
                updateMetaData(data -> data.setMotivationText(s.toString().trim()));
            }
        });
        habitEditView.motivationImage.setOnClickListener(v -> pictureLauncher.launch("image/*"));
        habitEditView.save.setOnClickListener(new SaveHabitClickListener(this));
    }

    /**
     * A typed name arrives with id HabitPreset.CUSTOM, so habitId becomes -1 for it. The picked
     * name becomes the task's own name.
     */
    void onBadHabitPicked(HabitPreset preset) {
        habit.habitId = preset.id;
        habit.name = preset.name;
        habitEditView.badHabitText.setText(preset.name);
    }

    void onGoodHabitPicked(HabitPreset preset) {
        updateMetaData(data -> data.setGoodHabit(preset.id, preset.name));
        habitEditView.goodHabitText.setText(preset.name);
    }

    /**
     * Reads the metadata fresh, applies one change and writes it back. This lets the picture, text
     * and good-habit changes accumulate instead of replacing each other.
     */
    private void updateMetaData(Consumer<ReminderMetaData> change) {
        ReminderMetaData data = habit.getMetaData(gson);
        change.accept(data);
        habit.setMetaData(gson, data);
    }

    public void showToast(int messageRes) {
        AppUtils.showToast(requireContext(), messageRes);
    }

    public void closeEditor() {
        goBack();
    }
}
