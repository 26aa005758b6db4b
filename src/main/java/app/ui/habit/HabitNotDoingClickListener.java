package app.ui.habit;

import android.view.View;

import app.ui.common.confirm.ConfirmDialogHelper;

import in.goodapp.digitaldetox.R;

/**
 * Shows a confirmation first; what happens next is handed to NotDoingConfirmedListener.
 */
public final class HabitNotDoingClickListener  implements View.OnClickListener {
    public HabitNotDoingClickListener(HabitDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        ConfirmDialogHelper.show(fragment.getBaseActivity(), R.string.habit_not_doing_confirmation, false,new NotDoingConfirmedListener(fragment));

    }

    public final HabitDetailsFragment fragment;
}
