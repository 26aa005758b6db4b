/*
 * Opens the model action sheet when its view is clicked. Edit and delete entries appear only while
 * the view model has a current model, and a shortcut entry is added every time. The chosen id goes
 * to a ModelMenuClickHandler for the same fragment.
 */
package app.pomodoro.intervals;

import android.view.View;

import app.main.core.ui.common.sheet.ActionItem;
import app.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AddStateClickListener implements View.OnClickListener {

    public final IntervalsFragment fragment;

    @Override
    public final void onClick(View it) {
        final IntervalsFragment fragment = this.fragment;

        {

            final IntervalsViewModel viewModel = fragment.viewmodel;
            if (viewModel == null) {
                // Throws if the view model field was never set, so the sheet is never built
                // without one.
                Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                throw null;
            }

            // The list from editDeleteActions is appended to below, so it must be mutable; with no
            // current model the sheet holds only the shortcut item.
            List<ActionItem> list = viewModel.currentModel == null ? new ArrayList<>() : AppUtils.editDeleteActions();
            list.add(fragment.shortcutActionItem());
            AppUtils.showActionSheet(fragment.getBaseActivity(), list, new ModelMenuClickHandler(fragment));
        }
    }

    public AddStateClickListener(IntervalsFragment fragment) {
        this.fragment = fragment;
    }
}
