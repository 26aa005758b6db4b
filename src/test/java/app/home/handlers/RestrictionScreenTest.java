/*
 * Tests the restrictions list screen end to end: how stored groups and restrictions become rows,
 * each group's menu actions, a restriction's switch and delete, the usage screen a group opens,
 * and the cap on how many restrictions a free user may create. Tests store data with Restr's
 * helpers, open the screen, click row views and dialog entries, and then query the database again
 * through groupById, restriction and restrictionsOf. Those lookups turn checked exceptions into
 * AssertionError so they can sit inside the lambdas until takes. One test builds a
 * RestrictionListAdapter by hand, with Recorder standing in for the screen's callbacks, to check
 * switch binding on its own.
 */
package app.home.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.data.local.RestrictionGroup;
import app.data.local.RestrictionModel;
import app.main.core.model.RestrictionConfigTupleModel;
import app.main.core.ui.picker.AppPickerDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.local.RestrictionType;
import app.main.core.model.CreateRestrictionModel;
import app.main.core.model.MultiAppRestrictionModel;
import app.main.core.model.RestrictionConfigLastTupleModel;
import app.main.core.model.SingleAppRestrictionModel;
import app.model.UsageInfo;
import app.permission.PermissionManager;
import app.taskmanager.Svc;
import in.velmevia.besuccessful.activity.TaskActivity;
import java.util.TimeZone;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowUsageStatsManager;
import in.goodapp.digitaldetox.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screen; a group's menu; a restriction's switch and menu; creation and the free cap. */
@RunWith(RobolectricTestRunner.class)
public class RestrictionScreenTest {
    @Test
    public void showsGroupsRestrictionsAndTodayUsage() throws Exception {
        // Social has two apps and one restriction; the game group has no name, one app and no
        // restriction, and is stored last, so it is the newest.
        long social = Restr.group("Social", "com.example.chat", "com.example.photos");
        Restr.restriction(social, RestrictionType.MINUTES_PER_DAY, true);
        long game = Restr.group(null, "com.example.game");
        Restr r = new Restr().open();
        assertEquals("App restrictions", r.text(R.id.app_bar_header));
        assertEquals("Today usage", r.text(R.id.app_bar_heading_2));
        // The loader is hidden once the list has loaded.
        assertEquals(View.GONE, r.activity.findViewById(R.id.generic_loader_parent).getVisibility());
        // Newest group first; each group: its row, its restrictions (the last one styled so), a create row.
        assertTrue(r.rows().get(0) instanceof SingleAppRestrictionModel);
        // With no restrictions, the game group's row is followed straight by its create row.
        assertEquals(game, ((CreateRestrictionModel) r.rows().get(1)).getGroupId());
        assertEquals("Social", ((MultiAppRestrictionModel) r.rows().get(2)).getTitle().toString());
        // Social's only restriction is also its last, so it is shown as a last tuple; its 120
        // stored minutes read as 2 hours.
        assertEquals("Allowed 2 hours per day", ((RestrictionConfigLastTupleModel) r.rows().get(3)).getTitle().toString());
        assertEquals(social, ((CreateRestrictionModel) r.rows().get(4)).getGroupId());
        // The list ends with a create row whose group id is 0, tied to no group.
        assertEquals(0L, ((CreateRestrictionModel) r.rows().get(5)).getGroupId());
        // The view model counts only restriction tuples, here one.
        assertEquals(1, r.screen.viewModel.getTuples().size());

        // Writing usageInfo directly drives the header without real usage data.
        r.screen.phoneUsageHelper.usageInfo.setValue(new UsageInfo("1 h 5 min", 12, 30));
        assertEquals("Time spent: 1 h 5 min\nApp launches: 12\nScreen unlocks: 30", r.text(R.id.app_bar_heading_3));
        // Blank time spent (no usage access) hides the stats.
        r.screen.phoneUsageHelper.usageInfo.setValue(new UsageInfo(" ", 0, 0));
        // A blank time spent hides the heading and empties the stats line.
        assertEquals(View.GONE, r.activity.findViewById(R.id.app_bar_heading_2).getVisibility());
        assertEquals("", r.text(R.id.app_bar_heading_3));
    }

    @Test
    public void groupMenuOffersRenameOnlyForSeveralAppsAndActs() throws Exception {
        long social = Restr.group("Social", "com.example.chat", "com.example.photos");
        Restr.restriction(social, RestrictionType.MINUTES_PER_DAY, true);
        Restr.group(null, "com.example.game");
        Restr r = new Restr().open();
        // Row 0 is the one-app game group, whose menu has no rename entry.
        r.row(0).performClick();
        assertNotNull(Restr.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Today usage"));
        assertNull(Restr.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rename group"));
        ShadowDialog.getLatestDialog().dismiss();

        // Row 2 is Social, with two apps, so rename is offered.
        r.row(2).performClick();
        assertNotNull(Restr.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rename group"));
        Restr.tapInDialog("Today usage");
        Intent usage = shadowOf(r.activity).getNextStartedActivity();
        // The usage screen receives the group's stored package string and the time-spent stat.
        assertEquals("com.example.chat,com.example.photos", usage.getStringExtra("packages"));
        assertEquals("TIME_SPENT", usage.getStringExtra("stat_type"));

        r.row(2).performClick();
        Restr.tapInDialog("Edit apps");
        AppPickerDialog picker = (AppPickerDialog) r.activity.getSupportFragmentManager().findFragmentByTag("picker");
        // Unticks the picker's second entry before confirming, which leaves only the chat package.
        picker.checked[1] = false;
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the package list changes; the name stays.
        Restr.until(() -> "com.example.chat".equals(groupById(social).packageEntry));
        assertEquals("Social", groupById(social).name);

        r.row(2).performClick();
        Restr.tapInDialog("Delete restrictions");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Restr.idle();
        // The toast comes before the delete finishes, so until waits for the row to go.
        assertEquals("Deleting", ShadowToast.getTextOfLatestToast());
        Restr.until(() -> groupById(social) == null);
        // Deleting the group also removed its restriction.
        assertTrue(Restr.restrictions().isEmpty());
    }

    /** Task 10 from a group's "Today usage": today's time in front of each app of the group, and their total. */
    @Test
    public void todayUsageOpensThePhoneUsageScreen() throws Exception {
        // The zone that Svc.noon returns is set back as the default in finally.
        TimeZone zone = Svc.noon();
        try {
            Restr.group("Social", "com.example.chat", "com.example.photos");
            Restr r = new Restr().open();
            // Usage access is granted after the screen opens and before the events are added.
            Svc.grantUsageAndOverlay(Restr.app());
            ShadowUsageStatsManager usage = shadowOf(Restr.app().getSystemService(UsageStatsManager.class));
            long now = System.currentTimeMillis();
            // chat was resumed 60 minutes ago and paused 30 minutes ago: 30 min.
            usage.addEvent("com.example.chat", now - 60 * 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);
            usage.addEvent("com.example.chat", now - 30 * 60_000L, UsageEvents.Event.ACTIVITY_PAUSED);
            // photos was resumed 10 minutes ago and never paused, so it counts up to now: 10 min.
            // game is not in the group, so its 20 min stays out of the 40 min total.
            usage.addEvent("com.example.photos", now - 10 * 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);
            usage.addEvent("com.example.game", now - 20 * 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);
            r.row(0).performClick();
            Restr.tapInDialog("Today usage");
            // The menu started task 10; build that TaskActivity from the Intent it sent.
            TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, shadowOf(r.activity).getNextStartedActivity()).setup().get();
            View content = screen.getWindow().getDecorView();
            // Wait for the total of 30 plus 10 minutes to be drawn.
            Svc.until(() -> Restr.find(content, "Today: 40 min") != null);
            assertNotNull(Restr.find(content, "com.example.chat: 30 min"));
            assertNotNull(Restr.find(content, "com.example.photos: 10 min"));
            assertEquals(4, ((ViewGroup) screen.findViewById(R.id.usage_rows)).getChildCount()); // title, total, the group's two apps
        } finally {
            TimeZone.setDefault(zone);
            shadowOf(Restr.app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    Restr.app().getPackageName(), AppOpsManager.MODE_IGNORED);
            PermissionManager.INSTANCE.updateAppUsagePermission(); // the next test starts without usage access
        }
    }

    /**
     * Scans the list of stored groups for the id and returns null when no group has it.
     */
    static RestrictionGroup groupById(long id) {
        try {
            for (RestrictionGroup group : Restr.groups()) {
                if (group.id == id) {
                    return group;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void switchSavesTheFlagAndRowMenuDeletes() throws Exception {
        long social = Restr.group("Social", "com.example.chat", "com.example.photos");
        RestrictionModel limit = Restr.restriction(social, RestrictionType.MINUTES_PER_DAY, true);
        Restr r = new Restr().open();
        // Row 1 is Social's restriction, just under the group's row.
        CompoundButton toggle = r.row(1).findViewById(R.id.switch_on_off);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The switch writes the flipped flag later; wait until the stored row shows it.
        Restr.until(() -> !restriction(limit.id).isEnabled);
        assertFalse(restriction(limit.id).isEnabled);

        // A click on the row, not on the switch, opens the restriction's menu.
        r.row(1).performClick();
        Restr.tapInDialog("Delete restriction");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Restr.until(() -> restriction(limit.id) == null);
        assertNull(restriction(limit.id));
    }

    /**
     * Keeps the restrictions that AppBlockManager's groupOf maps to this group id, in the order
     * the stored list gives.
     */
    static List<RestrictionModel> restrictionsOf(long groupId) {
        try {
            List<RestrictionModel> list = new ArrayList<>();
            for (RestrictionModel model : Restr.restrictions()) {
                if (Restr.blocker().groupOf(model.id) == groupId) {
                    list.add(model);
                }
            }
            return list;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the stored restriction with this id, or null once it has been deleted.
     */
    static RestrictionModel restriction(long id) {
        try {
            for (RestrictionModel model : Restr.restrictions()) {
                if (model.id == id) {
                    return model;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rebindingARecycledRowDoesNotFireTheSwitch() {
        Restr r = new Restr().open();
        List<RestrictionModel> saved = new ArrayList<>();
        // An adapter outside the screen, with Recorder for the operations and a group callback
        // that does nothing; Unit.INSTANCE is the result that Kotlin function type needs.
        RestrictionListAdapter adapter = new RestrictionListAdapter(r.activity, r.activity.getSupportFragmentManager(),
                new Recorder(saved), groupId -> Unit.INSTANCE);
        RestrictionModel on = new RestrictionModel();
        on.isEnabled = true;
        RestrictionModel off = new RestrictionModel();
        adapter.setItems(Arrays.asList(new RestrictionConfigTupleModel(R.drawable.ic_timer_24dp, "A", "", on),
                new RestrictionConfigTupleModel(R.drawable.ic_timer_24dp, "B", "", off)));
        // View type 3 gives the tuple holder, which is then bound twice.
        RestrictionTupleViewHolder holder = (RestrictionTupleViewHolder) adapter.onCreateViewHolder(new FrameLayout(r.activity), 3);
        // One holder bound first to an enabled model and then to a disabled one, as happens when a
        // row is recycled.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertFalse(holder.switchOnOff.isChecked());
        // Setting the switch state while binding must not reach updateRestriction.
        assertTrue(saved.isEmpty());
        holder.switchOnOff.performClick();
        // A real click saves only the model bound last, and flips its flag to true.
        assertEquals(Arrays.asList(off), saved);
        assertTrue(off.isEnabled);
    }

    /** Keeps the restrictions the adapter saves. */
    static final class Recorder implements HomeOperationExecutor {
        final List<RestrictionModel> saved;

        Recorder(List<RestrictionModel> saved) {
            this.saved = saved;
        }

        @Override public void updateRestriction(RestrictionModel model, boolean refresh) { saved.add(model); }
        @Override public void updateGroup(RestrictionGroup group, boolean refresh) { }
        @Override public void deleteGroup(RestrictionGroup group, boolean refresh) { }
        @Override public void deleteRestriction(RestrictionModel model) { }
        @Override public void onSettingSelected(RestrictionGroup group, boolean isChecked) { }
        @Override public void onSettingChecked(RestrictionGroup group, boolean isChecked) { }
        @Override public void onModeSelected(RestrictionModel mode, boolean isChecked) { }
        @Override public void onModeChecked(RestrictionModel mode, boolean isChecked) { }
    }

    @Test
    public void firstRestrictionIsOfferedAndTheFifthOfAFreeUserShowsTheProDialog() throws Exception {
        // The first open has no stored group at all.
        Restr first = new Restr().open();
        Restr.idle();
        // No group yet: the screen goes straight to creating one (DeferredRefreshAction).
        assertNotNull(first.activity.getSupportFragmentManager().findFragmentByTag("Editor"));

        long social = Restr.group("Social", "com.example.chat", "com.example.photos");
        // Three restrictions on Social, still under the cap.
        for (int i = 0; i < 3; i++) {
            Restr.restriction(social, RestrictionType.LAUNCHES_PER_DAY, true);
        }
        // A free user with 3 restrictions still creates one: the group's create row opens the editor for it.
        Restr third = new Restr().open();
        // Row 4 is Social's create row: the group row, three restriction rows, then create.
        third.row(4).performClick();
        Restr.idle();
        assertNotNull(third.activity.getSupportFragmentManager().findFragmentByTag("Editor"));
        // The editor's draft belongs to the group whose create row was tapped.
        assertEquals(social, third.screen.viewModel.getDraftGroup().id);

        // A fourth restriction reaches the free cap.
        Restr.restriction(social, RestrictionType.LAUNCHES_PER_DAY, true);
        Restr r = new Restr().open();
        // Wait for all four tuples before the button checks the count.
        Restr.until(() -> r.screen.viewModel.getTuples().size() == 4);
        // The floating button tries to create a fifth.
        r.activity.findViewById(R.id.fab).performClick();
        Restr.idle();
        AlertDialog pro = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Only pro users can create more",
                ((TextView) pro.findViewById(android.R.id.message)).getText().toString());
        // The pro dialog is shown instead, and the editor never opens.
        assertNull(r.activity.getSupportFragmentManager().findFragmentByTag("Editor"));
    }
}
