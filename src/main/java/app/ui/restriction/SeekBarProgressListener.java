/*
 * A standalone SeekBar change listener with the same routing as the presenter's inline listener.
 * On each change it reads the presenter's bar and picks the update method by restriction type.
 * That method stores the value in the model and rewrites the heading. Touch start and stop are
 * ignored.
 */
package app.ui.restriction;

import android.widget.SeekBar;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final RestrictionSeekBarPresenter presenter;

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar is read through the presenter rather than the callback's argument, and 0 is
        // raised to 1, so no limit is stored as zero.
        int steps =  presenter.seekbar.getProgress()  == 0 ? 1 : presenter.seekbar.getProgress();

        switch (presenter.restrictionModel.type) {

            case LAUNCHES_PER_DAY:
                RestrictionSeekBarPresenter.updateLaunchesText(presenter, steps) ;
                break;
            case MINUTES_PER_HOUR:
                RestrictionSeekBarPresenter.updateMinutesPerHourText(presenter, steps);
                break;
            case MINUTES_PER_DAY:

                RestrictionSeekBarPresenter.updateMinutesPerDayText(presenter, steps)  ;
                break;
            default:
                break;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    public SeekBarProgressListener(RestrictionSeekBarPresenter presenter) {

        this.presenter = presenter;

    }
}
