/*
 * Tests the digital-wellness home, reached by opening MainActivity's drawer through Home and
 * tapping its entry, and the screens its items start. Each test taps a view or invokes a handler
 * directly, then reads the started intent through Home.started or Home.openedCode. Both remove
 * that intent from Robolectric's queue, so a later null means nothing new was started. The usage
 * test also builds the started screen from its intent to check its content.
 */
package in.velmevia.besuccessful.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.home.handlers.ActionMenuItemHandler;
import app.home.handlers.BreakItemClickHandler;
import app.items.BreakItem;
import app.navigation.Navigator;
import app.permission.HomeMode;
import app.permission.PermissionManager;
import app.ui.recycler.components.FooterModel;
import app.ui.recycler.components.TextModel;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.view.AppBarIllusImageView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The digital-wellness home, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalBreakTest {
    /**
     * The drawer is opened and the looper idled before the tap, so the drawer item is laid out and
     * clickable.
     */
    private static Home openDigitalWellness() {
        Home h = new Home();
        h.activity.openDrawer();
        Home.idle();
        h.tap(R.id.drawer_digital_wellness);
        return h;
    }

    @Test
    public void showsDigitalWellnessHomeAndPlusMenu() {
        Home h = openDigitalWellness();
        assertTrue(h.screen() instanceof DigitalBreakFragment);
        assertEquals("GoodApp", h.text(R.id.app_bar_heading_2));
        assertEquals("Add hours to your days", h.text(R.id.app_bar_heading_3));
        // The app-bar image must be in mode 16 on this screen; the rows start with a text model,
        // and the fourth row is a footer.
        assertEquals(16, ((AppBarIllusImageView) h.view(R.id.app_bar_right_image)).getMode());
        assertTrue(h.rows().get(0) instanceof TextModel);
        assertTrue(h.rows().get(3) instanceof FooterModel);

        h.tap(R.id.fab);
        // The plus button shows a dialog, and its app-blocker action starts the screen with code
        // 9.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_app_blocker).performClick();
        assertEquals(9, h.openedCode());
        // An id that no menu action handles starts nothing, so the queue stays empty.
        new ActionMenuItemHandler((DigitalBreakFragment) h.screen()).invoke(12345);
        assertNull(h.started());
    }

    @Test
    public void stripFeatureOpensAndOtherItemsDoNothing() {
        Home h = openDigitalWellness();
        h.tapText("phone usage");
        Intent usage = h.started();
        assertEquals(10, usage.getIntExtra("code", -1));
        // The click handler ignores a break item that is not a feature.
        new BreakItemClickHandler((DigitalBreakFragment) h.screen()).invoke(new BreakItem("plain", 0, 1));
        assertNull(h.started());

        // The phone-usage screen without usage access: the note and no rows.
        shadowOf(h.activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                h.activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        // PermissionManager holds the usage-access state, so it is refreshed after the app op is
        // denied; the screen built next then reads the denied state.
        PermissionManager.INSTANCE.updateAppUsagePermission();
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, usage).setup().get();
        Home.idle();
        // Without usage access, the total line shows the usage-access note and the row container
        // holds just two children.
        assertEquals(h.activity.getString(R.string.usage_access_needed), ((TextView) screen.findViewById(R.id.usage_total)).getText().toString());
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.usage_rows)).getChildCount());
    }

    @Test
    public void appBarDrawerGestureBackAndPermissionPrompt() {
        Home h = openDigitalWellness();
        DrawerLayout drawer = h.view(R.id.drawer_layout);
        List<Integer> drawerStates = new ArrayList<>();
        // The listener records every state change, so the test can see that the drawer began to
        // settle whatever state it ends in.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                drawerStates.add(state);
            }
        });
        h.tap(R.id.action_main_menu);
        assertTrue(drawerStates.contains(DrawerLayout.STATE_SETTLING));

        // Seven clicks in a row on the app-bar image open the screen with code 55.
        for (int i = 0; i < 7; i++) {
            h.view(R.id.app_bar_right_image).performClick();
        }
        assertEquals(55, h.openedCode());

        // Back while an info announcement is shown returns the view model to Custom mode instead
        // of finishing the activity.
        h.vm().setMode(HomeMode.InfoAnnouncement);
        h.back();
        assertEquals(HomeMode.Custom, h.vm().currentMode);
        assertFalse(h.activity.isFinishing());

        // Asking for notification access starts the system notification-listener settings.
        h.vm().requestPermissions(new Integer[]{Navigator.NOTIFICATION_ACCESS});
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, h.started().getAction());
    }
}
