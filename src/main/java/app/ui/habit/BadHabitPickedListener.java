/*
 * Adapts the editor's package-private onBadHabitPicked to the Function1 that a HabitPickerDialog
 * calls with the chosen preset. Unit.INSTANCE is what a Kotlin function returning Unit must give
 * back from Java.
 */
package app.ui.habit;

import app.ui.habit.picker.HabitPreset;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The picked bad habit becomes the edited habit. */
public final class BadHabitPickedListener implements Function1<HabitPreset, Unit> {
    private final HabitEditorFragment editor;

    public BadHabitPickedListener(HabitEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public Unit invoke(HabitPreset preset) {
        editor.onBadHabitPicked(preset);
        return Unit.INSTANCE;
    }
}
