/*
 * Looks up the details screen's views once from the inflated root, so HabitDetailsFragment and its
 * listeners reach them as fields. An id missing from the layout leaves its field null.
 */
package app.ui.habit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.goodapp.digitaldetox.R;

/** The habit details' views (layout fragment_habit_details). */
public final class HabitDetailsViews {
    public final TextView name;
    public final TextView motivation;
    public final TextView status;
    public final Button cta;
    public final Button notDoing;

    public HabitDetailsViews(View root) {
        name = root.findViewById(R.id.habit_name);
        motivation = root.findViewById(R.id.habit_motivation);
        status = root.findViewById(R.id.habit_status);
        cta = root.findViewById(R.id.cta);
        notDoing = root.findViewById(R.id.not_doing);
    }
}
