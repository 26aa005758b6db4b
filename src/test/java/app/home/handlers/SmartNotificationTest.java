/*
 * Drives the smart-notification settings dialog end to end. A model with one chosen feature is
 * saved first, then the main activity is built and the SMART_NOTIFICATION task is launched from
 * it. The test clicks through the dialog fragment and reads the stored model back. That model both
 * fills the feature slots and is where the saved switch state and feature order are checked.
 */
package app.home.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.data.DbHelper;
import app.navigation.TaskLauncher;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.model.SmartNotifModel;
import in.velmevia.besuccessful.other.FEATURES;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The smart-notification settings, opened as the home app bar's notification button opens them. */
@RunWith(RobolectricTestRunner.class)
public class SmartNotificationTest {
    @Test
    public void showsTheChosenFeaturesPicksMoreAndSwitches() {
        DbHelper user = Restr.component().dbHelper();
        // Only the features are set, and the toggle assertion below expects the switch to start
        // unchecked.
        SmartNotifModel saved = new SmartNotifModel();
        saved.setFeatures(Collections.singletonList(FEATURES.APP_BLOCKER));
        user.saveSmartNotifModel(saved);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskLauncher.INSTANCE.startTask(TaskLauncher.SMART_NOTIFICATION, main);
        Restr.idle();
        // The dialog is found by its fragment tag, so a change to "SmartNotificationDialog" makes
        // this lookup return null and the getView call throw.
        View view = main.getSupportFragmentManager().findFragmentByTag("SmartNotificationDialog").getView();
        SwitchCompat toggle = view.findViewById(R.id.on_off_switch);
        assertFalse(toggle.isChecked());
        assertEquals("Smart notification is off", toggle.getText().toString());
        assertEquals(R.drawable.ic_feature_app_blocker, icon(view, R.id.feature_1));
        // Slots beyond the chosen features show the add icon.
        assertEquals(R.drawable.ic_add_24dp, icon(view, R.id.feature_2));
        assertEquals(R.drawable.ic_add_24dp, icon(view, R.id.feature_4));

        // Clicking an empty slot is expected to show the pick-limit toast and open the feature
        // list dialog.
        view.findViewById(R.id.feature_5).performClick();
        assertEquals("Select your 4 favourite features", ShadowToast.getTextOfLatestToast());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list position is the enum ordinal, so this assumes the picker lists FEATURES in
        // declaration order.
        picker.getListView().performItemClick(null, FEATURES.PHONE_USAGE_FEATURE.ordinal(), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Restr.idle();
        assertTrue(toggle.isChecked());
        assertEquals("Smart notification is on", toggle.getText().toString());
        // The picked feature fills the first empty slot, feature_2, not the clicked feature_5, and
        // confirming the pick has also switched the feature on.
        assertEquals(R.drawable.ic_feature_phone_usage, icon(view, R.id.feature_2));

        // Clicking the row container turns the switch back off. The saved model must then be off
        // but keep both features in pick order.
        view.findViewById(R.id.content_parent_cons_lay).performClick();
        assertFalse(toggle.isChecked());
        assertFalse(user.getSmartNotifModel().isOn());
        assertEquals(Arrays.asList(FEATURES.APP_BLOCKER, FEATURES.PHONE_USAGE_FEATURE), user.getSmartNotifModel().getFeatures());
    }

    /**
     * Reads the resource id the slot's drawable was created from, through its Robolectric shadow.
     */
    static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
