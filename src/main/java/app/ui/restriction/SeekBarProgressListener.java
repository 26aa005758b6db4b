package app.ui.restriction;

import android.widget.SeekBar;

/**
 * Same progress handling as the presenter's own seek bar listener, given as a separate class
 * around a presenter.
 */
public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final RestrictionSeekBarPresenter presenter;

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the presenter's bar rather than the progress argument, so it only fits that bar. A
        // progress of 0 counts as 1.
        int proroo =  presenter.seekbar.getProgress()  == 0 ? 1 : presenter.seekbar.getProgress();

        // restriction type ordinals: 1 = minutes per day, 2 = minutes per hour, 6 = launches per day
        switch (presenter.restrictionModel.type.ordinal()) {

            case 6:
                RestrictionSeekBarPresenter.updateLaunchesText(presenter, proroo) ;
                break;
            case 2:
                RestrictionSeekBarPresenter.updateMinutesPerHourText(presenter, proroo);
                break;
            case 1:

                RestrictionSeekBarPresenter.updateMinutesPerDayText(presenter, proroo)  ;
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
