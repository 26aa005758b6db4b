/*
 * Shows a modal form for one task entry and reports the outcome through a single callback. Save
 * builds a fresh TaskDashboardEntry from the three fields. Every other way of closing reaches the
 * dismiss listener, which reports null. A shared flag keeps the two paths from both firing.
 */
package app.ui.common.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.data.local.TaskDashboardEntry;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The entry of a task or habit: value (1 = done), minutes and notes. Save hands the entry (time: now) to the
 * callback; Cancel, Back or a tap outside hand it null. The callback runs once.
 */
public final class EntryInputDialog {
    private EntryInputDialog() {
    }

    /** initial: an TaskDashboardEntry whose values fill the fields, or null. */
    public static AlertDialog show(BaseActivity activity, String title, Object initial, Function1<? super TaskDashboardEntry, Unit> callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_entry_input, null);
        EditText value = view.findViewById(R.id.entry_value);
        EditText minutes = view.findViewById(R.id.entry_minutes);
        EditText notes = view.findViewById(R.id.entry_notes);
        // An initial value that is not an entry, null included, leaves the fields as the layout
        // defines them.
        if (initial instanceof TaskDashboardEntry) {
            TaskDashboardEntry entry = (TaskDashboardEntry) initial;
            value.setText(String.valueOf(entry.value));
            minutes.setText(String.valueOf(entry.minutes));
            notes.setText(entry.notes);
        }
        // A one-element array lets both lambdas share a mutable flag. Save sets it before the
        // dialog dismisses itself, so the dismiss listener that runs next does not also report
        // null.
        boolean[] answered = {false};
        return new AlertDialog.Builder(activity).setTitle(title).setView(view)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    answered[0] = true;
                    TaskDashboardEntry entry = new TaskDashboardEntry();
                    entry.value = parse(value, 1f);
                    // Minutes parse as a float and are truncated: "2.5" stores 2, and a blank
                    // field stores 0.
                    entry.minutes = (int) parse(minutes, 0f);
                    entry.notes = notes.getText().toString().trim();
                    callback.invoke(entry);
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(dialog -> {
                    if (!answered[0]) {
                        answered[0] = true;
                        callback.invoke(null);
                    }
                })
                .show();
    }

    /**
     * Returns the field's trimmed text as a float, or fallback when the text is blank or not a
     * number. Because value's fallback is 1, a Save with an empty value field counts as done.
     */
    private static float parse(EditText field, float fallback) {
        try {
            return Float.parseFloat(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
