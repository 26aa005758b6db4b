/*
 * Holds the editor's views and writes a habit into them. show fills every field from the habit's
 * name and metadata. showPicture only swaps the picture button's label and never loads the image.
 */
package app.ui.habit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.reminder.ReminderMetaData;

/** The habit editor's fields (layout fragment_habit_editor). */
public final class HabitEditView {
    public final TextView badHabitText;
    public final TextView goodHabitText;
    public final EditText motivationText;
    public final Button motivationImage;
    public final Button save;

    public HabitEditView(View root) {
        badHabitText = root.findViewById(R.id.bad_habit_text);
        goodHabitText = root.findViewById(R.id.good_habit_text);
        motivationText = root.findViewById(R.id.motivation_text);
        motivationImage = root.findViewById(R.id.motivation_image);
        save = root.findViewById(R.id.save_habit);
    }

    /** The bad habit's name as shown ("" until one is picked). */
    public String getBadHabitText() {
        return badHabitText.getText().toString();
    }

    public void show(String badHabit, ReminderMetaData data) {
        badHabitText.setText(badHabit);
        goodHabitText.setText(data.getGoodHabitName());
        motivationText.setText(data.getMotivationText());
        // A non-empty stored image string counts as chosen; the button text is the only thing that
        // reflects it.
        showPicture(!data.getMotivationImage().isEmpty());
    }

    public void showPicture(boolean chosen) {
        // The editor calls this again when a picked picture arrives, without reloading the
        // metadata.
        motivationImage.setText(chosen ? R.string.picture_chosen : R.string.motivation_picture);
    }
}
