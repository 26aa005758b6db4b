/*
 * Handles two taps on a JournalFragment: opening the journal, guarded by an optional lock stored
 * in preferences, and showing the journal menu. Kind 0 picks the first and kind 1 the second; any
 * other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.prefs.Prefs;
import app.main.core.ui.common.sheet.ActionItem;
import app.main.core.ui.journal.JournalFragment;
import app.main.core.ui.journal.JournalMenuCallback;
import app.utils.AppUtils;

import in.goodapp.digitaldetox.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class JournalLockClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            JournalFragment journal = (JournalFragment) this.target;
            Prefs prefs = journal.sharedPref;
            // sharedPref is late-initialised; while it is still null, the code falls through to
            // UninitializedPropertyAccessException.
            if (prefs != null) {
                // A missing key yields the empty default, and a null result is also treated as
                // empty, so both cases open the journal without a prompt.
                String lock = prefs.preferences.getString("journal_lock", "");
                // No lock set: open directly, otherwise ask for it first.
                if ((lock != null ? lock : "").length() == 0) {
                    journal.openJournal();
                    return;
                }
                // With a lock set, the dialog receives two JournalUnlockAction callbacks bound to
                // this fragment, of kinds 0 and 1.
                AppUtils.showLockDialog(journal.baseActivity(), new JournalUnlockAction(0, journal), new JournalUnlockAction(1, journal));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        } else if (kind == 1) {
            JournalFragment menuJournal = (JournalFragment) this.target;
            int requestCode = JournalFragment.REQUEST_CODE;
            // The lock entry comes first and is built by the fragment, followed by four fixed
            // entries; JournalMenuCallback handles the choice.
            AppUtils.showActionSheet(menuJournal.baseActivity(), CollectionsKt.listOf(new ActionItem[]{menuJournal.lockMenuItem(), new ActionItem(R.string.reminder, R.drawable.ic_notification_filled_white_24dp, R.id.action_reminder), new ActionItem(R.string.tracker, R.drawable.ic_info_accent_24dp, R.id.action_dashboard), new ActionItem(R.string.filer_by_feeling, R.drawable.ic_feeling_happy, R.id.action_filter_feeling), new ActionItem(R.string.filer_by_context, R.drawable.ic_alternate_email_outlined_black_24dp, R.id.action_filter_context)}), new JournalMenuCallback(menuJournal));
        } else {
            throw null;
        }
    }

    public JournalLockClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
