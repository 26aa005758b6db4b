/*
 * Drives a seek bar and a heading that set one limit of a RestrictionModel. The constructor finds
 * the views and builds a listener, registered on the TimerController, that redraws the heading
 * when the selected label changes. It then calls setupSeekBar to set the range and position for
 * the restriction type, and attaches a change listener. That listener writes each new value back
 * into the model and redraws the heading. Launches per day use 0–100 and minutes per hour use
 * 0–50. Minutes per day use a 0–10 step scale: 1 is 15 minutes, 2 is 30, and step n≥3 is n−2
 * hours. Any other type hides the bar.
 */
package app.ui.restriction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.data.local.RestrictionModel;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RestrictionSeekBarPresenter {
    public final Context context;
    public final TimerController appSelectViewController;
    public final ViewGroup seekBarParent;
    public final TextView headingTV;
    public final SeekBar seekbar;
    /**
     * Not final: the listeners always read the current model from this field.
     */
    public RestrictionModel restrictionModel;

    /**
     * Kept as a field, so the same instance that is added to the controller's listeners stays
     * reachable from the presenter.
     */
    public Function1<? super String, Unit> listener;

    // The max is set before the progress, so the earlier kind's max does not clamp it; the value is read before
    // setMax, which tells the change listener (storing the bar's current progress as this kind's value).
    public final void setupSeekBar() {

        switch (restrictionModel.type) {
            case LAUNCHES_PER_DAY:
                int launches = restrictionModel.launchesPerDay;
                seekbar.setMax(100);
                seekbar.setProgress(launches);
                ensureVisible();
                break;
            case MINUTES_PER_HOUR:
                int minutes = restrictionModel.minutesPerHour;
                seekbar.setMax(50);
                seekbar.setProgress(minutes);
                ensureVisible();
                break;
            case MINUTES_PER_DAY:

                // progress 1 = 15 minutes, 2 = 30 minutes, then one step per hour
                int progress = restrictionModel.minutesPerday;
                // Stored minutes become a step. Up to 0 or exactly 15 gives 1, 30 gives 2, and
                // anything else gives 2 + minutes/60 rounded down. For example, 120 becomes 4, and
                // 4 maps back to 120. Likewise 45 becomes 2, which reads back as 30.
                if ( (Integer.MIN_VALUE > progress) || progress<=0 || progress == 15) {
                    progress = 1;
                } else if ( progress == 30) {
                    progress = 2;
                } else {
                    progress = 2 + progress/60;
                }

                // SeekBar clamps the progress to the max, so more than 480 stored minutes shows as
                // step 10.
                seekbar.setMax(10);
                seekbar.setProgress(progress);
                ensureVisible();
                break;
            // Types with no numeric limit hide the whole seek bar block, heading included.
            default:
                seekBarParent.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Visibility is changed only when the block is not already visible.
     */
    public final void ensureVisible() {
        if (seekBarParent.getVisibility() != View.VISIBLE) {
            seekBarParent.setVisibility(View.VISIBLE);
        }
    }

   public static final void updateMinutesPerDayText(RestrictionSeekBarPresenter presenter, int progress) {

        // The step is turned back into minutes and stored. 0 or 1 gives 15, 2 gives 30, and any
        // higher step gives (step−2)*60. For example, step 5 stores 180.
        presenter.restrictionModel.minutesPerday = (progress == 0 || progress == 1) ? 15 : (progress == 2) ? 30 : (progress-2)*60;


        // When a label is selected, the heading starts with that label and " -- "; with no label
        // the prefix is empty.
        String prefix = presenter.appSelectViewController.selectedLabel.length() == 0 ? "" : presenter.appSelectViewController.selectedLabel + " -- ";
       String minutesText;

        // From 60 minutes up, the heading shows whole hours by integer division (180 gives 3).
        // Below that it shows the 15 or 30 minutes.
        if (presenter.restrictionModel.minutesPerday >= 60){

            minutesText = presenter.context.getString(R.string.total_hours, presenter.restrictionModel.minutesPerday/60);

        }else {
            minutesText = presenter.context.getString(R.string.total_minutes, presenter.restrictionModel.minutesPerday);
        }

        presenter.headingTV.setText(presenter.context.getString(R.string.allowed_x_per_day, minutesText, prefix));

   }

    public static final void updateMinutesPerHourText(RestrictionSeekBarPresenter presenter, int progress) {
        // Minutes per hour, like launches below, store the bar value as it is, with no conversion.
        presenter.restrictionModel.minutesPerHour = progress;

        String prefix = presenter.appSelectViewController.selectedLabel.length() == 0 ? "" : presenter.appSelectViewController.selectedLabel + " -- ";
        String minutesText = presenter.context.getString(R.string.total_minutes, presenter.restrictionModel.minutesPerHour);

        presenter.headingTV.setText(presenter.context.getString(R.string.allowed_x_minutes_per_hour, minutesText, prefix));
    }

    public static final void updateLaunchesText(RestrictionSeekBarPresenter presenter, int progress) {
        presenter.restrictionModel.launchesPerDay = progress;

        String prefix = presenter.appSelectViewController.selectedLabel.length() == 0 ? "" : presenter.appSelectViewController.selectedLabel + " -- ";

        presenter.headingTV.setText(presenter.context.getString(R.string.app_restrict_after_x_launch_per_day, progress, prefix));

    }

            public RestrictionSeekBarPresenter(View view, TimerController appSelectViewController, RestrictionModel restrictionModel) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(appSelectViewController, "appSelectViewController");
                Intrinsics.checkNotNullParameter(restrictionModel, "restrictionModel");
                this.appSelectViewController = appSelectViewController;
                this.restrictionModel = restrictionModel;
                context = view.getContext();
               seekBarParent = view.findViewById(R.id.seekBar_parent);
                headingTV = seekBarParent.findViewById(R.id.progress_bar_heading);
                seekbar = seekBarParent.findViewById(R.id.seekBar);
                // refreshes the heading when the selected apps change
                this.listener = (Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((String) value);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(String it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        RestrictionModel model = RestrictionSeekBarPresenter.this.restrictionModel;
                        switch (model.type) {

                            case LAUNCHES_PER_DAY:
                                updateLaunchesText(RestrictionSeekBarPresenter.this, model.launchesPerDay);
                                break;
                            case MINUTES_PER_HOUR:
                                updateMinutesPerHourText(RestrictionSeekBarPresenter.this, model.minutesPerHour);
                                break;
                            case MINUTES_PER_DAY:
                                // For minutes per day, the bar's step is passed rather than the
                                // stored minutes, because updateMinutesPerDayText takes a step and
                                // converts it.
                                updateMinutesPerDayText(RestrictionSeekBarPresenter.this, seekbar.getProgress());
                                break;
                            default:
                                break;
                        }
                    }
                });
                // This runs before the change listener is attached, so placing the bar here does
                // not write back to the model or the heading.
                setupSeekBar();
                Function1 listener = this.listener;
                Intrinsics.checkNotNullParameter(listener, "listener");
                // Once registered, any later change of the selected apps' label redraws the
                // heading with the current values.
                appSelectViewController.listeners.add(listener);
                this.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // A step of 0 is raised to 1. Launches and minutes per hour therefore
                        // never get 0 from the bar, and minutes per day get 15.
                        int steps =  seekbar.getProgress()  == 0 ? 1 : seekbar.getProgress();
                        switch (RestrictionSeekBarPresenter.this.restrictionModel.type) {

                            case LAUNCHES_PER_DAY:
                                updateLaunchesText(RestrictionSeekBarPresenter.this, steps) ;
                                break;
                            case MINUTES_PER_HOUR:
                                updateMinutesPerHourText(RestrictionSeekBarPresenter.this, steps);
                                break;
                            case MINUTES_PER_DAY:

                                updateMinutesPerDayText(RestrictionSeekBarPresenter.this, steps)  ;
                                break;
                            default:
                                break;
                        }
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }

}
