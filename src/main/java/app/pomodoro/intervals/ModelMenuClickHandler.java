/*
 * Handles the id picked from the model action sheet built by AddStateClickListener. Edit and
 * delete act on the view model's current model and show an error toast when none is selected.
 * Delete first asks for confirmation and hands DeleteModelAction this handler so it can reach the
 * fragment. The shortcut case builds a shortcut either for the current model or for the interval
 * timer feature as a whole.
 */
package app.pomodoro.intervals;

import android.os.Bundle;

import app.ui.recycler.common.ConfirmationDialog;
import app.utils.AppUtils;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import in.velmevia.besuccessful.other.FEATURES;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ModelMenuClickHandler extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final IntervalsFragment fragment;

    @Override
    public Unit invoke(Integer id) {
        // The boxed id is unboxed here, so a null id throws; an id matching no case does nothing.
        final int single = id;
        int taskId = single;

        switch (taskId) {

            case R.id.action_edit:
                IntervalTimerModel editModel = fragment.requireViewModel().currentModel;
                if (editModel != null) {
                    fragment.showModelEditor(editModel);
                } else {
                    fragment.showToast(R.string.some_error_occured);
                }
                break;

            case R.id.action_delete:
                IntervalTimerModel deleteModel = fragment.requireViewModel().currentModel;
                if (deleteModel != null) {
                    // The model is deleted only if the dialog is confirmed; ActionWrapper runs
                    // DeleteModelAction and returns Unit to the dialog.
                    ConfirmationDialog.Companion.show(fragment.getBaseActivity(), R.string.sure_you_want_to_delete, false, new ActionWrapper(new DeleteModelAction(deleteModel, this )));
                } else {
                    fragment.showToast(R.string.some_error_occured);
                }
                break;

            case R.id.action_create_shortcut:
                final IntervalsViewModel viewModel = fragment.viewmodel;
                if (viewModel == null) {
                    // Throws if the view model field was never set.
                    Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                    throw null;
                }
                IntervalTimerModel model = viewModel.currentModel;
                if (model != null) {
                    // The bundle holds the model's id under the key "modelId" and goes to
                    // createShortcut with the feature's intent code and icon, the model's name,
                    // and the current time in milliseconds as a string.
                    Bundle bundle = new Bundle();
                    bundle.putString("modelId", model.getId());
                    AppUtils.createShortcut(fragment.getBaseActivity(), FEATURES.INTERVAL_TIMER_FEATURE.getIntentCode(), bundle, model.getName(), FEATURES.INTERVAL_TIMER_FEATURE.getShortcutIcon(), String.valueOf(System.currentTimeMillis()));
                } else {
                    // With no selected model the shortcut is made for the feature itself, with no
                    // model id.
                    fragment.createFeatureShortcut(FEATURES.INTERVAL_TIMER_FEATURE);
                }
        }
        return Unit.INSTANCE;
    }

    public ModelMenuClickHandler(IntervalsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
