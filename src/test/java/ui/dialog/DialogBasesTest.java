/*
 * Robolectric tests cover two dialog bases, each hosted in one MainActivity per test.
 * AdDialogFragment shows its banner only for a full screen dialog with ads on and a user who is
 * not premium; it also logs a screen event and sets the theme and window animation.
 * BaseBottomSheetDialogFragment inflates its layout and closes with a toast on a data error. Each
 * dialog is shown under its class name, and the main looper is then run for half a second, so the
 * fragment transaction and posted work are done before asserting.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import app.analytics.AnalyticsManager;
import app.data.DbHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import in.velmevia.besuccessful.application.RemoteUser;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card dialog with its banner gate; the bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class DialogBasesTest {
    /** Full screen (mode 2), ads enabled. */
    public static class FullScreen extends AdDialogFragment {
        public FullScreen() {
            // The arguments are the layout, mode 2, ads on, and the name the screen event carries,
            // which the test reads back.
            super(R.layout.number_lock_layout, 2, true, "FullScreenDialog", null);
        }
    }

    /** Full width (mode 1), ads enabled. */
    public static class FullWidth extends AdDialogFragment {
        public FullWidth() {
            super(R.layout.number_lock_layout, 1, true, "FullWidthDialog", null);
        }
    }

    public static class Sheet extends BaseBottomSheetDialogFragment {
        public Sheet() {
            super(R.layout.create_restriction_tuple);
        }

        @Override
        public void releaseViews() {
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh activity.
     */
    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    <T extends androidx.fragment.app.DialogFragment> T show(T dialog) {
        dialog.show(main.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        idle();
        return dialog;
    }

    @Test
    public void bannerOnlyFullScreenWithAdsForFreeUsers() {
        FullScreen dialog = show(new FullScreen());
        View banner = dialog.getView().findViewById(R.id.ad_view_parent);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Without "theme_id" the activity's theme is used.
        assertEquals(main.getThemeId(), dialog.getThemeId());
        assertEquals(R.style.DialogFadeWindowAnimation, dialog.getDialog().getWindow().getAttributes().windowAnimations);
        // The analytics instance keeps every logged event; the last one must be this dialog's
        // screen event.
        List<FirebaseAnalytics.LoggedEvent> events = ((FirebaseAnalytics) AnalyticsManager.analyticsLazy.getValue()).loggedEvents;
        assertEquals("screen", events.get(events.size() - 1).name);
        assertEquals("FullScreenDialog", events.get(events.size() - 1).params.getString("event"));
        // For a free user, a click on the banner offers pro in an AlertDialog.
        banner.performClick();
        AlertDialog pro = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Go pro to remove ads", ((TextView) pro.findViewById(android.R.id.message)).getText().toString());

        // Mode 1 hides the banner even with ads on. After a premium user is saved, mode 2 hides it
        // too.
        assertEquals(View.GONE, show(new FullWidth()).getView().findViewById(R.id.ad_view_parent).getVisibility());
        DbHelper user = ((BeSuccessfullApplication) ApplicationProvider.getApplicationContext()).getAppComponent().dbHelper();
        RemoteUser premium = new RemoteUser();
        premium.setPremium(true);
        user.saveUser(premium);
        assertEquals(View.GONE, show(new FullScreen()).getView().findViewById(R.id.ad_view_parent).getVisibility());
    }

    @Test
    public void sheetShowsItsLayoutAndADataErrorCloses() {
        Sheet sheet = show(new Sheet());
        assertEquals("Create a restriction", ((TextView) sheet.getView()).getText().toString());
        // A data error shows a toast and removes the sheet once the looper has run.
        sheet.showDataError("no task");
        idle();
        assertEquals("Something went wrong, try again", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isAdded());
    }
}
