/*
 * Holds the views of the pomodoro layout, each looked up once from the inflated root so that
 * callers read fields instead of calling findViewById again. Instances come only from bind,
 * because the constructor is private.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import in.goodapp.digitaldetox.R;

/** The views of R.layout.fragment_pomodoro (a hand-written view binding). */
public final class PomodoroViews {
    public final View root;
    public final TextView phaseTv;
    public final TextView timerTv;
    public final TextView timerCta;
    public final TextView pomodoroTimeTv;
    public final TextView breakTimeTv;
    public final TextView longBreakTimeTv;
    public final View settingsPanel;

    private PomodoroViews(View root) {
        this.root = root;
        // findViewById returns null for an id that is absent from the layout. The field then stays
        // null, and nothing here throws.
        phaseTv = root.findViewById(R.id.phase_tv);
        timerTv = root.findViewById(R.id.timer_tv);
        timerCta = root.findViewById(R.id.timer_cta);
        pomodoroTimeTv = root.findViewById(R.id.pomodoro_time_tv);
        breakTimeTv = root.findViewById(R.id.break_time_tv);
        longBreakTimeTv = root.findViewById(R.id.long_break_time_tv);
        settingsPanel = root.findViewById(R.id.settings_panel);
    }

    public static PomodoroViews bind(View root) {
        return new PomodoroViews(root);
    }
}
