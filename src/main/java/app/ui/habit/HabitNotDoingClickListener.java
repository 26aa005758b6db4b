/*
 * On a tap, asks for a yes/no confirmation that the user is not doing the habit, and hands the
 * confirmed answer to NotDoingConfirmedListener for the same fragment.
 */
package app.ui.habit;

import android.view.View;

import app.ui.recycler.common.ConfirmationDialog;

import in.goodapp.digitaldetox.R;

public final class HabitNotDoingClickListener  implements View.OnClickListener {
    public HabitNotDoingClickListener(HabitDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        ConfirmationDialog.Companion.show(fragment.getBaseActivity(), R.string.habit_not_doing_confirmation, false, R.string.yes, new NotDoingConfirmedListener(fragment));

    }

    public final HabitDetailsFragment fragment;
}
