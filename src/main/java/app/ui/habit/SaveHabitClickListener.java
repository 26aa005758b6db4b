/*
 * Checks the habit editor's state when Save is tapped; if it is valid, saves in the background and
 * closes the editor. The checks run in order and stop at the first failure: the bad-habit text
 * must be non-empty, a habit must be chosen, and the habit's metadata must have motivation text or
 * a motivation image.
 */
package app.ui.habit;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.reminder.ReminderMetaData;

public final class SaveHabitClickListener implements View.OnClickListener {
    public final HabitEditorFragment editor;

    public final void onClick(View view) {

        boolean validEntry = true;

        if(editor.habitEditView.getBadHabitText().isEmpty() ) {
            validEntry = false;
            editor.showToast(R.string.bad_habit_you_want_to_quit);
        } else if (editor.habit.habitId == 0L) {
            validEntry = false;
            editor.showToast(R.string.bad_habit_you_want_to_quit);
        }else {
            ReminderMetaData data = editor.habit.getMetaData(editor.gson);
            if(data.getMotivationText().isEmpty() && data.getMotivationImage().isEmpty() ) {
                validEntry = false;
                editor.showToast(R.string.motivation_tap_items);
            }
        }

        if(validEntry) {
            editor.showToast(R.string.success);

            // GlobalScope on the IO dispatcher keeps the save off the main thread. It also stops
            // the save from being tied to the editor, which is closed on the next line.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveHabitTask(editor, null));
            editor.closeEditor();

        }

    }

    public SaveHabitClickListener(HabitEditorFragment editor) {
        this.editor = editor;
    }
}
