/*
 * Builds a single-choice list of a category's presets and passes the tapped one to the listener.
 * With allowCustom, a last row opens a second dialog for a typed name. That name is wrapped as a
 * preset with id CUSTOM and the picker's category.
 */
package app.ui.habit.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import app.ui.habit.AlarmCategory;
import in.goodapp.digitaldetox.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lists the presets of a category (argument "theme_id": the caller's theme); a pick goes to the listener. With
 * allowCustom a last row lets the user write a name.
 */
public final class HabitPickerDialog extends DialogFragment {
    private final boolean allowCustom;
    private final AlarmCategory category;
    private final Function1<? super HabitPreset, Unit> listener;

    /** For the system's re-creation: without a listener the picker closes. */
    public HabitPickerDialog() {
        this(false, AlarmCategory.HABIT_BUILDER, null);
    }

    public HabitPickerDialog(boolean allowCustom, AlarmCategory category, Function1<? super HabitPreset, Unit> listener) {
        this.allowCustom = allowCustom;
        this.category = category;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Turning off showsDialog keeps onCreateDialog from building a list whose taps would
            // call a null listener.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme = getArguments() == null ? 0 : getArguments().getInt("theme_id", 0);
        // Theme 0, the default when the argument is missing, falls back to the app theme.
        ContextThemeWrapper context = new ContextThemeWrapper(requireContext(), theme != 0 ? theme : R.style.AppTheme);
        List<HabitPreset> presets = HabitPreset.of(context, category);
        // One extra slot holds the custom row. For example, four presets plus allowCustom make
        // five rows, and tapping index 4 opens askName.
        String[] names = new String[presets.size() + (allowCustom ? 1 : 0)];
        for (int i = 0; i < presets.size(); i++) {
            names[i] = presets.get(i).name;
        }
        if (allowCustom) {
            names[presets.size()] = getString(R.string.your_own);
        }
        // A category without a preset array, such as NOTIF_ASSISTANT, yields only the custom row,
        // or an empty list without allowCustom.
        return new AlertDialog.Builder(context).setTitle(HabitPreset.labelOf(AlarmCategory.getUid(category)))
                .setItems(names, (dialog, which) -> {
                    if (which < presets.size()) {
                        listener.invoke(presets.get(which));
                    } else {
                        askName(context);
                    }
                })
                .create();
    }

    private void askName(ContextThemeWrapper context) {
        // The input is built in code and themed by the same wrapper as the list.
        EditText input = new EditText(context);
        input.setHint(R.string.task_name_hint);
        new AlertDialog.Builder(context).setTitle(HabitPreset.labelOf(AlarmCategory.getUid(category))).setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // A blank name closes the dialog without calling the listener.
                    if (!name.isEmpty()) {
                        listener.invoke(new HabitPreset(HabitPreset.CUSTOM, name, category));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
