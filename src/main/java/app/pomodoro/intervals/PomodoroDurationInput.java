/*
 * Acts as a one-argument callback that takes typed minutes and returns whether they were accepted.
 * An accepted value is written into its own TextView. Then all three duration fields of the
 * PomodoroFragment are re-read from their views, stored as one comma-separated preference, and the
 * fragment refreshes its views and restarts its timer if it is running. Rejected input only shows
 * an invalid message.
 */
package app.pomodoro.intervals;

import android.content.SharedPreferences;
import android.widget.TextView;

import app.databinding.PomodoroViews;
import app.main.core.ui.pomodoro.PomodoroFragment;
import app.prefs.Prefs;
import in.goodapp.digitaldetox.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Validates a duration entered by the user; a valid one is shown and the timer settings are saved.
 */
public final class PomodoroDurationInput extends Lambda<Boolean> implements Function1<String, Boolean> {

    public final PomodoroFragment fragment;
    public final TextView valueView;

    @Override
    public Boolean invoke(String input) {
        Intrinsics.checkNotNullParameter(input, "it");
        // toIntOrNull gives null for text that is not an integer, so input such as "abc" or "12.5"
        // goes to the invalid branch instead of throwing.
        Integer minutes = StringsKt.toIntOrNull(input);
        boolean isValid;

        // The accepted range is 1 to 1000 inclusive: "25" passes, while "0" and "1001" show the
        // invalid message.
        if (minutes != null && minutes > 0 && minutes <= 1000) {

            // valueView is updated first, so if it is one of the three duration views, the
            // re-reads below see the new number.
            valueView.setText(input);
            final PomodoroFragment fragment = this.fragment;

            {
                final PomodoroViews views = fragment.views;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("views");
                    throw null;
                }
                TextView pomodoroTimeTv = views.pomodoroTimeTv;
                Intrinsics.checkNotNullExpressionValue(pomodoroTimeTv, "views.pomodoroTimeTv");

                Integer pomodoroTime = StringsKt.toIntOrNull(pomodoroTimeTv.getText().toString());
                // A view whose text is not a number leaves the fragment's previous value in place
                // instead of overwriting it; the same holds for the two blocks below.
                fragment.pomodoroTime = pomodoroTime != null ? pomodoroTime : fragment.pomodoroTime;
            }

            {
                final PomodoroViews views = fragment.views;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("views");
                    throw null;
                }
                TextView breakTimeTv = views.breakTimeTv;
                Intrinsics.checkNotNullExpressionValue(breakTimeTv, "views.breakTimeTv");

                Integer breakTime = StringsKt.toIntOrNull(breakTimeTv.getText().toString());
                fragment.breakTime = breakTime != null ? breakTime : fragment.breakTime;
            }

            {
                final PomodoroViews views = fragment.views;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("views");
                    throw null;
                }
                TextView longBreakTimeTv = views.longBreakTimeTv;
                Intrinsics.checkNotNullExpressionValue(longBreakTimeTv, "views.longBreakTimeTv");

                Integer longBreakTime = StringsKt.toIntOrNull(longBreakTimeTv.getText().toString());
                fragment.longBreakTime = longBreakTime != null ? longBreakTime : fragment.longBreakTime;
            }

            final Prefs sharedPref = fragment.sharedPref;
            if (sharedPref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                throw null;
            }
            // Saved as pomodoro, break and long break joined by commas, e.g. "25,5,15" for views
            // showing 25, 5 and 15, under the key "pmdr_tm_stgs"; apply writes it in the
            // background.
            String value = fragment.pomodoroTime + "," + fragment.breakTime + "," + fragment.longBreakTime;
            SharedPreferences.Editor editor = sharedPref.preferences.edit();
            editor.putString("pmdr_tm_stgs", value);
            editor.apply();
            fragment.refreshViews();

            // Only a running timer is restarted, after the new values are saved and the views
            // refreshed.
            if (fragment.isRunning) {
                fragment.restartTimer(true);
            }
        } else {
            fragment.showMessage(R.string.invalid);
        }
        // The return value repeats the range test, so it is true exactly when the branch above
        // accepted and saved the input; "0" or "abc" return false.
        if (minutes != null) {
            isValid = 1 <= minutes && 1000 >= minutes;
        } else {
            isValid = false;
        }
        return isValid;
    }

    public PomodoroDurationInput(PomodoroFragment fragment,
                                 TextView valueView) {
        super(1);
        this.fragment = fragment;
        this.valueView = valueView;
    }
}
