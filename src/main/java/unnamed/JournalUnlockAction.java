/*
 * Implements the lock prompt's two button callbacks as a one-argument Kotlin function, with the
 * button chosen by kind.
 */
package unnamed;

import app.main.core.ui.journal.JournalFragment;
import app.utils.AppUtils;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The two answers of the journal's lock prompt (AppUtils.showLockDialog), given what was typed. Kind 0 (Unlock)
 * opens the journal when the code is the stored one, else says it is wrong; kind 1 (Cancel) leaves the screen.
 */
public final class JournalUnlockAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final int kind;
    public final JournalFragment journal;

    public JournalUnlockAction(int kind, JournalFragment journal) {
        // 1 is the function's arity, matching Function1.
        super(1);
        this.kind = kind;
        this.journal = journal;
    }

    @Override
    public Unit invoke(String code) {
        if (kind == 0) {
            // The typed code is compared exactly, case included, and must not be null.
            if (code.equals(journal.lockCode())) {
                journal.openJournal();
            } else {
                AppUtils.showToast(journal.requireContext(), R.string.journal_wrong_code);
            }
        } else {
            // Any kind other than 0 behaves as Cancel.
            journal.goBack();
        }
        return Unit.INSTANCE;
    }
}
