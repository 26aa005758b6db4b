/*
 * Robolectric tests drive the home screen through the Home helper in a tall 411 by 1400 dp window
 * with native graphics. They cover the app bar texts and illustration mode, the bottom menu tabs
 * and theme colour, and the list rows in the default and features modes. They also cover back
 * handling, app bar clicks and gestures, and a stored flag change reaching the screen. Tests that
 * check logging point the static AppLogger writer at a temporary file, flush it and read the file
 * back. tearDown resets the logger after every test, so none of this leaks into the next one.
 */
package in.velmevia.besuccessful.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import app.permission.AppLogger;
import app.permission.HomeMode;
import app.prefs.BooleanHelper;
import app.ui.recycler.components.FeatureListModel;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.model.TupleModel;
import in.velmevia.besuccessful.view.AppBarIllusImageView;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home screen as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {
    @After
    public void tearDown() {
        AppLogger.enabled = false;
        AppLogger.writer = null;
    }

    @Test
    public void showsHomeScreenAndFeaturesMode() {
        Home h = new Home();
        assertTrue(h.screen() instanceof HomeFragment);
        assertEquals("Mental wellness", h.text(R.id.app_bar_heading_2));
        assertEquals("Stay happy, healthy and productive", h.text(R.id.app_bar_heading_3));
        assertEquals(1, ((AppBarIllusImageView) h.view(R.id.app_bar_right_image)).getMode());
        assertEquals(View.VISIBLE, h.view(R.id.home_menu_bar).getVisibility());
        assertTrue(h.view(R.id.action_mental_wellness).isActivated());
        assertEquals(View.GONE, h.view(R.id.generic_loader_parent).getVisibility());
        // Row 1 is the row whose type tells the modes apart: a TupleModel here, and a
        // FeatureListModel once the features screen is shown below.
        assertTrue(h.rows().get(1) instanceof TupleModel);

        HomeFragment features = new HomeFragment();
        Bundle arguments = new Bundle();
        // The "mode" argument set to 1 gives the features variant of HomeFragment; the checks
        // below expect the menu bar gone and "GoodApp" as the heading.
        arguments.putInt("mode", 1);
        features.setArguments(arguments);
        h.activity.showScreen(features);
        // The views are read only after Home.idle, so the assertions below see the newly shown
        // fragment rather than the old one.
        Home.idle();
        assertEquals(View.GONE, h.view(R.id.home_menu_bar).getVisibility());
        assertEquals("GoodApp", h.text(R.id.app_bar_heading_2));
        assertTrue(h.rows().get(1) instanceof FeatureListModel);
    }

    @Test
    public void switchesTabAndIgnoresReselect() {
        Home h = new Home();
        h.tap(R.id.action_digital_wellness);
        assertTrue(h.view(R.id.action_digital_wellness).isActivated());
        assertFalse(h.view(R.id.action_mental_wellness).isActivated());
        assertEquals("Digital wellness", h.text(R.id.app_bar_heading_2));
        assertEquals(HomeMode.DigitalWellness, h.vm().currentMode);
        TypedValue primary = new TypedValue();
        // Resolving colorPrimary through the activity theme checks that the tab switch also
        // switched the theme, to the home_digital_primary colour.
        h.activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(h.activity.getColor(R.color.home_digital_primary), primary.data);
        assertTrue(Home.find(h.view(R.id.recyclerView), "app blocker") != null);

        Object rows = h.rows();
        // Tapping the already active tab again must change nothing. The very same rows object
        // stays, and previousMode still names MentalWellness, the tab left at the first switch.
        h.tap(R.id.action_digital_wellness);
        assertSame(rows, h.rows());
        assertEquals(HomeMode.MentalWellness, ((HomeFragment) h.screen()).previousMode);
    }

    @Test
    public void backLeavesInfoForThePreviousTabOnce() {
        Home h = new Home();
        h.tap(R.id.action_digital_wellness);
        // Info is tapped twice, yet one back leaves it and returns to Digital wellness, the tab
        // before it. The second back has nowhere to go and finishes the activity.
        h.tap(R.id.action_info);
        h.tap(R.id.action_info);
        h.back();
        assertFalse(h.activity.isFinishing());
        assertEquals("Digital wellness", h.text(R.id.app_bar_heading_2));
        assertTrue(h.view(R.id.action_digital_wellness).isActivated());
        assertFalse(h.view(R.id.action_info).isActivated());
        h.back();
        assertTrue(h.activity.isFinishing());
    }

    @Test
    public void appBarButtonsAndGestures() throws Exception {
        File log = File.createTempFile("log", ".txt");
        AppLogger.writer = new FileWriter(log);
        AppLogger.enabled = true;
        Home h = new Home();
        View illustration = h.view(R.id.app_bar_right_image);
        // Seven clicks on the illustration must lead to an attempt to open task 66, which only
        // shows in the log. The flush makes the FileWriter's buffered text reach the file before
        // it is read.
        for (int i = 0; i < 7; i++) {
            illustration.performClick();
        }
        AppLogger.writer.flush();
        assertTrue(Files.readString(log.toPath()).contains("no screen yet for task 66")); // the developer screen is not in this part

        BooleanHelper helper = ((HomeFragment) h.screen()).booleanHelper;
        // With the stored flag set, a long click on the illustration is not consumed (it returns
        // false), and it leaves the stored value false.
        helper.setFlag(true, 11);
        assertFalse(illustration.performLongClick());
        assertFalse(helper.getStoredValue());

        // The third menu shows SmartNotificationDialog. The secondary menu pins a shortcut with id
        // home and starts no activity, hence started() is null.
        h.tap(R.id.action_third_menu);
        assertNotNull(h.activity.getSupportFragmentManager().findFragmentByTag("SmartNotificationDialog"));
        h.tap(R.id.action_secondary_menu);
        ShortcutManager shortcuts = h.activity.getSystemService(ShortcutManager.class);
        assertEquals("home", shortcuts.getPinnedShortcuts().get(0).getId());
        assertNull(h.started());
    }

    @Test
    public void storedFlagChangeReachesTheScreen() throws Exception {
        File log = File.createTempFile("log", ".txt");
        AppLogger.writer = new FileWriter(log);
        AppLogger.enabled = true;
        Home h = new Home();
        ((HomeFragment) h.screen()).booleanHelper.setFlag(true, 5);
        Home.idle();
        AppLogger.writer.flush();
        assertTrue(Files.readString(log.toPath()).contains("HomeFragment :: stored flag changed to true"));
    }
}
