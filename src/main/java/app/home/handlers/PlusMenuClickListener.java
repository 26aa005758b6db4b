/*
 * Click listener for the plus button that opens an action sheet of four feature entries and hands
 * the chosen entry to ActionMenuItemHandler.
 */
package app.home.handlers;

import android.view.View;

import app.main.core.ui.common.sheet.ActionItem;
import app.utils.AppUtils;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import kotlin.collections.CollectionsKt;

public final class PlusMenuClickListener implements View.OnClickListener {

    public final DigitalBreakFragment fragment;

    public PlusMenuClickListener(DigitalBreakFragment digitalBreakFragment) {
        this.fragment = digitalBreakFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = DigitalBreakFragment.defaultPosition;
        // Entries appear in this order, each with a label, its feature's icon and an action id.
        // ActionMenuItemHandler switches on that id, so a new entry needs a matching case there or
        // tapping it launches nothing.
        AppUtils.showActionSheet(this.fragment.getBaseActivity(), CollectionsKt.listOf(new ActionItem[]{new ActionItem(R.string.phone_usage, FEATURES.PHONE_USAGE_FEATURE.getIcon(), R.id.action_phone_usage), new ActionItem(R.string.app_restrictions, FEATURES.APP_BLOCKER.getIcon(), R.id.action_app_blocker), new ActionItem(R.string.notification_assistant, FEATURES.NOTIFICATION_ASSISTANT_FEATURE.getIcon(), R.id.action_notif_assistant), new ActionItem(R.string.app_privacy_lock, FEATURES.APP_PRIVACY_LOCK_FEATURE.getIcon(), R.id.action_app_privacy_lock)}), new ActionMenuItemHandler(this.fragment));
    }
}
