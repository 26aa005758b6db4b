/*
 * Opens the habit picker for the habit-breaker category, as a Kotlin function reference bound to a
 * HabitEditorFragment. invoke takes the editor from the bound receiver and builds a
 * HabitPickerDialog whose BadHabitPickedListener reports the pick back to that same editor. It
 * stores the editor's theme id under "theme_id" in the dialog's arguments and shows the dialog
 * under the "bad_habits" tag.
 */
package app.ui.habit;

import android.os.Bundle;

import app.ui.habit.picker.HabitPickerDialog;

import in.velmevia.besuccessful.activity.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BadHabitEditorOpener extends FunctionReferenceImpl implements HabitEditorOpener {
    @Override
    public Unit invoke(BaseActivity activity) {
        HabitEditorFragment receiver = (HabitEditorFragment) this.receiver;

        HabitPickerDialog dialog = new HabitPickerDialog(
            false,
            AlarmCategory.HABIT_BREAKER,
            new BadHabitPickedListener(receiver));
        int parse = receiver.getThemeId();
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Bundle input = new Bundle();
        input.putInt("theme_id", parse);
        // The arguments are attached before show, so they are in place when the fragment manager
        // creates the dialog.
        dialog.setArguments(input);
        dialog.show(receiver.getBaseActivity().getSupportFragmentManager(), "bad_habits");

        return Unit.INSTANCE;

    }


    public BadHabitEditorOpener(HabitEditorFragment editor) {
        // The super call passes arity 1, the bound editor, its class, and the referenced method's
        // name and JVM signature.
        super(1, editor, HabitEditorFragment.class, "showBadHabitEditor", "showBadHabitEditor(Lin/velmevia/besuccessful/activity/BaseActivity;)V", 0);
    }
}
