/*
 * Checks two flows: the detail screen opened by its task code, and the dialogs that follow
 * choosing to watch a video on the pro-feature offer shown from the main activity. Both rely on
 * Screens, so setUp must call start() to prepare the app and build main before anything opens.
 */
package app.main.core.ui;

import static app.main.core.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.main.core.ui.detail.DetailFragment;
import app.main.core.ui.games.wizard.WordWizardFragment;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.ProUpgradeActivity;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.other.FEATURES;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The detail screen's controls; the video-ad confirmation of the pro-feature offer. */
@RunWith(RobolectricTestRunner.class)
public class DetailAndAdTest {
    @Before public void setUp() {
        start();
    }

    @Test public void detailScreenControls() {
        TaskActivity activity = open(DetailFragment.REQUEST_CODE);
        DetailFragment detail = screen(activity);
        // The detail screen opened this way is the Word Wizard one. Its header starts the Word
        // Wizard task, whose code travels in TaskActivity's CODE extra.
        assertEquals("Word Wizard", ((TextView) detail.requireView().findViewById(R.id.detail_title)).getText().toString());
        detail.requireView().findViewById(R.id.detail_header).performClick();
        assertEquals(WordWizardFragment.REQUEST_CODE, shadowOf(activity).getNextStartedActivity().getIntExtra(TaskActivity.CODE, 0));
        detail.requireView().findViewById(R.id.detail_confirm).performClick();
        // Confirming stores the read flag under detail_read_74 in the "prefs" file and finishes
        // the host activity.
        assertTrue(app().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("detail_read_74", false));
        assertTrue(activity.isFinishing());

        // A fresh host is opened because the first one is already finishing.
        TaskActivity again = open(DetailFragment.REQUEST_CODE);
        DetailFragment.binding(screen(again)).back.performClick();
        assertTrue(again.isFinishing());
    }

    /**
     * Opens the pro-feature dialog and presses its neutral button. After the looper runs, it
     * returns whichever dialog is now latest: the video-ad confirmation.
     */
    private static AlertDialog watchVideoOffer() {
        main.showFeatureDialog(FEATURES.GOOD_TIME_FEATURE, R.string.pro_feature);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test public void videoAdConfirmationActions() {
        // The positive choice starts no activity. The negative one starts the pro upgrade, with
        // "video_ad_confirmation" as source and the feature's theme as theme_id.
        watchVideoOffer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        watchVideoOffer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(ProUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("video_ad_confirmation", upgrade.getStringExtra("source"));
        assertEquals(FEATURES.GOOD_TIME_FEATURE.getTheme(), upgrade.getIntExtra("theme_id", 0));
    }
}
