/*
 * Adapts the editor's package-private onGoodHabitPicked to the Function1 that a HabitPickerDialog
 * calls with the chosen preset, returning Unit.INSTANCE as Kotlin expects.
 */
package app.ui.habit;

import app.ui.habit.picker.HabitPreset;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The picked good habit is kept as the one to build instead. */
public final class GoodHabitPickedListener implements Function1<HabitPreset, Unit> {
    private final HabitEditorFragment editor;

    public GoodHabitPickedListener(HabitEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public Unit invoke(HabitPreset preset) {
        editor.onGoodHabitPicked(preset);
        return Unit.INSTANCE;
    }
}
