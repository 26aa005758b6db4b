/*
 * Runs one of two actions on the sheet dialog held by a SheetDialogListener. Kind 0 dismisses it
 * with dismissInternal(false, false), kind 1 refreshes its content, and any other kind throws
 * NullPointerException.
 */
package unnamed;

import app.main.core.ui.dialogs.SheetDialog;
import app.main.core.ui.dialogs.SheetDialogListener;

public final class DismissSheetRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public void run() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                SheetDialog dialog = ((SheetDialogListener) this.target).dialog;
                int requestCode = SheetDialog.REQUEST_CODE;
                dialog.updateContent();
                return;
            }
            throw null;
        }
        ((SheetDialogListener) this.target).dialog.dismissInternal(false, false);
    }

    public DismissSheetRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
