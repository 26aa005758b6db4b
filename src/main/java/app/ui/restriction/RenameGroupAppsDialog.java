/*
 * A dialog fragment for renaming a restriction group. The caller sets the group through
 * setSelection before the view is created. onViewCreated then fills the layout with the heading,
 * app icons, app labels and current name. On Save it passes a new RestrictionGroup to
 * operationExecutor.onSettingChecked with true, then dismisses. Views are fetched through
 * findCachedView, a lazy cache keyed by view id that is emptied when the view is destroyed. If no
 * group was set, the dialog only logs an error and the Save button gets no handler.
 */
package app.ui.restriction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.data.local.RestrictionGroup;
import app.home.handlers.StateChangeListener;
import ui.dialog.AdDialogFragment;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.view.ManyDrawablesImageView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RenameGroupAppsDialog extends AdDialogFragment {

    /**
     * Maps view ids to views found in the current root; releaseViews clears it so it holds no
     * views from a destroyed layout.
     */
    public HashMap viewCache;
    public RestrictionGroup packages;
    public StateChangeListener operationExecutor;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Without a group there is nothing to show or rename, so the error is logged and the
        // controls stay unbound.
        if (packages != null) {
            ((TextView) findCachedView(R.id.select_app)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            ((TextView) findCachedView(R.id.select_app)).setText(R.string.rename_group);
            // The shared layout keeps its multi-app block hidden by default; renaming needs it
            // visible to show which apps the group covers.
            Group group = (Group) findCachedView(R.id.multi_app_select_group);
            Intrinsics.checkNotNullExpressionValue(group, "multi_app_select_group");
            group.setVisibility(View.VISIBLE);


            ((ManyDrawablesImageView) findCachedView(R.id.app_images)).setImages(packages.apps);

            TextView selected_apps_text = (TextView) findCachedView(R.id.selected_apps_text);
            Intrinsics.checkNotNullExpressionValue(selected_apps_text, "selected_apps_text");
            selected_apps_text.setText(packages.labelList);

            ((EditText) findCachedView(R.id.rename_et)).setText(packages.name);
            ((EditText) findCachedView(R.id.rename_et)).requestFocus();


            ((Button) findCachedView(R.id.save)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    EditText rename_et = (EditText) findCachedView(R.id.rename_et);
                    Intrinsics.checkNotNullExpressionValue(rename_et, "rename_et");
                    // The text is trimmed, so leading and trailing spaces never reach the saved
                    // label.
                    String newLabel = StringsKt.trim(rename_et.getText()).toString();
                    RestrictionGroup modifiedSelection = packages;

                    // save a copy of the group carrying the new label
                    RestrictionGroup temp = new RestrictionGroup();
                    // The id, name and package entry are copied unchanged from the selected group;
                    // only the label takes the new text.
                    temp.id = modifiedSelection.id;
                    temp.name = modifiedSelection.name;
                    temp.setPackageEntry(modifiedSelection.packageEntry);
                    temp.setLabel(newLabel);

                    // The new object is passed rather than the selected group, so the selected
                    // group's own fields are not changed here.
                    operationExecutor.onSettingChecked(temp, true);
                    dismissInternal(false, false);
                }
            });

        } else {
            logDialogError("packages_not_initialsed");
        }

    }


    /**
     * On a cache miss, looks the id up under mView and stores the result. If there is no root view
     * yet, it returns null without caching anything. A null lookup is stored, but it reads back as
     * a miss, so the next call searches again.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        Object it = viewCache.get(i);
        if (it == null) {
            View root = mView;
            if (root == null) {
                return null;
            }
            it = root.findViewById(i);
            viewCache.put(i, it);
        }
        return (View) it;
    }

    @Override
    public void releaseViews() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the view is torn down, so later lookups search the next
        // layout instead of returning stale views.
        releaseViews();
    }


    /** The group to rename, under the name RestrictionListAdapter sets it by (= packages). */
    public RestrictionGroup getSelection() {
        return packages;
    }

    public void setSelection(RestrictionGroup group) {
        packages = group;
    }

    public RenameGroupAppsDialog() {
        super(R.layout.rename_group_apps_layout, 1, false, "RenameGroupAppsDialog", null, 20);
    }}
