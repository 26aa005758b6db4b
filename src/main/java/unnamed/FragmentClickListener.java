/*
 * Routes taps on a DetailFragment's buttons by kind: 0 goes back, 1 forwards the tap to the
 * primary button, and 2 confirms; any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.ui.BaseTaskFragment;
import app.main.core.ui.detail.DetailFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            BaseTaskFragment baseTaskFragment = (DetailFragment) this.target;
            int requestCode = DetailFragment.REQUEST_CODE;
            baseTaskFragment.goBack();
        } else if (kind == 1) {
            // performClick runs the primary button's own listener, so this tap behaves the same as
            // tapping that button.
            DetailFragment.binding((DetailFragment) this.target).primaryButton.performClick();
        } else if (kind == 2) {
            DetailFragment detailFragment = (DetailFragment) this.target;
            int requestCode = DetailFragment.REQUEST_CODE;
            detailFragment.confirm();
        } else {
            throw null;
        }
    }

    public FragmentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
