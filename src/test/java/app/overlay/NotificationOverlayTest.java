/*
 * Checks that a notification from another app, posted to the app's NotificationService, appears as
 * an overlay card only once the overlay preference is on. A second notification rebinds that same
 * card instead of adding a window. The card's "Later" button swaps it for a floating head, and
 * tapping the head launches the posting app. post() feeds notifications straight into the service
 * and idles the main looper. lastEvent() reads the newest analytics event, so each assertion on it
 * must follow the action that logs it.
 */
package app.overlay;

import static app.taskmanager.Svc.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;
import app.analytics.AnalyticsManager;
import app.taskmanager.Svc;
import com.google.firebase.analytics.FirebaseAnalytics;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import in.velmevia.besuccessful.features.phone_usage.NotificationService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import androidx.test.core.app.ApplicationProvider;

/** Another app's notification as a card over the screen, and the card collapsed into a floating head. */
@RunWith(RobolectricTestRunner.class)
public class NotificationOverlayTest {
    final BeSuccessfullApplication app = ApplicationProvider.getApplicationContext();
    /**
     * Robolectric builds and creates the service, so onNotificationPosted can be called directly,
     * without the system binding it.
     */
    final NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();

    /**
     * Wraps a notification on the "chat" channel in a StatusBarNotification from com.example.chat
     * with the given id. The main looper is then idled, so work posted by the service has run
     * before the caller asserts.
     */
    void post(int id, String title, String text) {
        Notification notification = new Notification.Builder(app, "chat").setSmallIcon(R.drawable.ic_feature_goodapp)
                .setContentTitle(title).setContentText(text).build();
        listener.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", id, null, 0, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the "event" parameter of the last logged analytics event; with no logged events,
     * get(-1) throws IndexOutOfBoundsException.
     */
    static String lastEvent() {
        List<FirebaseAnalytics.LoggedEvent> events = ((FirebaseAnalytics) AnalyticsManager.analyticsLazy.getValue()).loggedEvents;
        return events.get(events.size() - 1).params.getString("event");
    }

    @Test public void aNotificationShowsAsOneCardThatCollapsesIntoAHead() throws Exception {
        // Registers a launcher activity for com.example.chat with the package manager, so the
        // package's main intent resolves when the head is tapped.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.chat"), chat);
        // With the overlay off, nothing shows.
        Svc.grantUsageAndOverlay(app);
        // Usage and overlay access are granted here, but the preference is still off, so no card
        // appears.
        post(1, "Ann", "Hi");
        assertNull(NotificationOverlayHolder.view);

        app.getAppComponent().prefs().setNotificationOverlay(true);
        post(1, "Ann", "Hi");
        android.view.View card = NotificationOverlayHolder.view;
        assertEquals("Ann", ((TextView) card.findViewById(R.id.heading)).getText().toString());
        assertEquals("notification_overlay_shown", lastEvent());
        // A new notification rebinds the same card.
        post(2, "Bob", "Lunch?");
        // The same view instance is kept and only its texts change, and the window count stays at
        // 1.
        assertSame(card, NotificationOverlayHolder.view);
        assertEquals("Lunch?", ((TextView) card.findViewById(R.id.subheading)).getText().toString());
        assertEquals(1, Svc.windows(app).size());

        // "Later": the card goes, a floating head with the same intent comes.
        card.findViewById(R.id.negativeCTA).performClick();
        // until polls because the card's removal and the head's creation do not both happen within
        // the click.
        until(() -> NotificationOverlayHolder.view == null && FloatingHeadHolder.floatingHeadView != null);
        assertEquals("notification_floating_head_shown", lastEvent());
        // The head carries the id of the latest notification, 2, not the first one.
        assertEquals(2, FloatingHeadHolder.lastNotificationId);
        // Back to one window: the card's window is gone and the head's has been added.
        until(() -> Svc.windows(app).size() == 1);
        // A tap on the head opens the chat app and takes the head away.
        FloatingHeadHolder.floatingHeadView.findViewById(R.id.imageView).performClick();
        assertEquals("com.example.chat", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Opening the chat app also clears the head reference and leaves no windows.
        assertNull(FloatingHeadHolder.floatingHeadView);
        assertEquals(0, Svc.windows(app).size());
    }
}
