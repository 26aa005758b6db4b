/*
 * Robolectric tests cover the ways out of the home screen. TaskLauncher opens a screen by its
 * number in TaskActivity, and an unknown number starts nothing. Navigator opens a URL, and
 * ShortcutHandlerActivity turns a feature's intent code into an opened screen. The pro feature
 * dialog leads to ProUpgradeActivity with its offer text. Each step reads the intent the Home
 * helper saw started and, where the screen itself matters, builds that activity from the intent.
 */
package in.velmevia.besuccessful.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.base.core.navigation.TaskIntentFactory;
import app.home.handlers.RestrictionListingFragment;
import app.navigation.Navigator;
import app.navigation.TaskLauncher;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.ProUpgradeActivity;
import in.velmevia.besuccessful.activity.ShortcutHandlerActivity;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.other.FEATURES;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Screens by code, URLs, shortcuts, and the pro upgrade offer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationTest {
    @Test
    public void opensScreensUrlsAndShortcuts() {
        Home h = new Home();
        // The task is started from the application context, so its intent must carry
        // FLAG_ACTIVITY_NEW_TASK, which the next lines check.
        TaskLauncher.INSTANCE.startTask(9, Home.app());
        Intent task = h.started();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertTrue((task.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The captured intent is built into a real TaskActivity. Code 9 must put
        // RestrictionListingFragment into task_container, and back from it finishes the activity.
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, task).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.task_container) instanceof RestrictionListingFragment);
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());

        // Code 777 has no screen, so nothing is started.
        TaskLauncher.INSTANCE.startTask(777, h.activity);
        assertNull(h.started());

        Navigator.INSTANCE.openUrl("https://example.org/news", h.activity, true, 0);
        assertEquals("https://example.org/news", h.started().getDataString());

        // The APP_BLOCKER shortcut ends up as code 9, the same code that opened the restriction
        // listing above.
        Intent shortcut = ShortcutHandlerActivity.Companion.createIntent(FEATURES.APP_BLOCKER.getIntentCode());
        Robolectric.buildActivity(ShortcutHandlerActivity.class, shortcut).create();
        assertEquals(9, h.openedCode());
    }

    @Test
    public void proFeatureDialogOffersTheUpgrade() {
        Home h = new Home();
        h.activity.showFeatureDialog(FEATURES.APP_BLOCKER, R.string.too_many_features);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have picked the most features you can",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the upgrade. Idling lets that start happen before the intent
        // is read; its source extra names the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Home.idle();
        Intent upgrade = h.started();
        assertEquals(ProUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("pro_feature_dialog", upgrade.getStringExtra("source"));
        ProUpgradeActivity offer = Robolectric.buildActivity(ProUpgradeActivity.class, upgrade).setup().get();
        // The offer text is the title, the feature name and the notice, separated by blank lines.
        assertEquals("Go pro\n\napp blocker\n\nPurchases are not available here; nothing is unlocked.",
                ((TextView) ((ViewGroup) offer.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // TaskIntentFactory's intent targets the very component of the activity under test.
        assertEquals(TaskIntentFactory.INSTANCE.createIntent(h.activity).getComponent(), h.activity.getComponentName());
    }
}
