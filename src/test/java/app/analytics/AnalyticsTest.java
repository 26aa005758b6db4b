/*
 * Robolectric tests of what AnalyticsManager logs, read back from the loggedEvents list of the
 * FirebaseAnalytics object it holds. They also check how a share link received by the app is
 * handled and how the messaging token reaches a synced user. open builds such a link, checks that
 * the manifest sends it to MainActivity, and launches that activity with it.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import app.data.DbHelper;
import app.taskmanager.FcmTokenListener;
import app.taskmanager.Svc;
import in.velmevia.besuccessful.application.RemoteUser;
import in.velmevia.besuccessful.application.UserInfoJson;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Events read back from the Firebase Analytics stand-in, and a share link opening the app. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The list is read once and shared by all tests, so checks look only at its newest entry.
     */
    static final List<FirebaseAnalytics.LoggedEvent> EVENTS = ((FirebaseAnalytics) AnalyticsManager.analyticsLazy.getValue()).loggedEvents;

    static String last(String name) {
        FirebaseAnalytics.LoggedEvent event = EVENTS.get(EVENTS.size() - 1);
        Bundle params = event.params;
        // The newest event's name must equal the category, and its parameters must hold the single
        // key "event". For example, logAppBlocker("gyaan_clicked") must give "app_blocker
        // [event]". The value of that key is returned.
        assertEquals(name + " [event]", event.name + " " + new java.util.ArrayList<>(params.keySet()));
        return params.getString("event");
    }

    @Test public void eventsAreNamedByCategoryWithOneEventParameter() {
        // A share link being made logs a good_app event (ShortLinkSuccessListener).
        Continuation<Object> ignore = new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { }
        };
        // Mask 14 is 2 | 4 | 8, which asks for the defaults in place of the null source, medium
        // and query. The idle lets the completion listener run and log its event.
        AnalyticsManager.createShortDynamicLinkDefaults(AnalyticsManager.INSTANCE, "invite", null, null, null, ignore, 14);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app_shared_dynamic_link", last("good_app"));
        AnalyticsManager a = AnalyticsManager.INSTANCE;
        a.logAppBlocker("gyaan_clicked");
        assertEquals("gyaan_clicked", last("app_blocker"));
        a.logDevStat("zen_alarm_size_error");
        assertEquals("zen_alarm_size_error", last("devstat"));
        a.logPayment("opened_from_app_block_overlay");
        assertEquals("opened_from_app_block_overlay", last("payment"));
        a.logScreen("Settings");
        assertEquals("Settings", last("screen"));
        a.logWordWizard("checked");
        assertEquals("checked", last("word_wizard"));
    }

    static void open(String partner, String referrer, String name) {
        // The share URL is URL-encoded and placed as the link parameter of the outer URL.
        String link = "https://app.example/link/fromshare?partner=" + partner + "&referrer=" + referrer + "&referrer_name=" + name;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.app.example/?link=" + Uri.encode(link)));
        // The manifest routes the link to the launch activity.
        BeSuccessfullApplication app = ApplicationProvider.getApplicationContext();
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void aShareLinkStoresTheFirstPartnerAndReferrerOnly() {
        SharedPreferences prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("prefs", 0);
        open("p1", "r1", "Ann");
        // The first link stores its partner, referrer and referrer_name in "prefs".
        assertEquals("p1 r1 Ann", prefs.getString("partner", "") + " " + prefs.getString("referrer", "") + " " + prefs.getString("referrer_name", ""));
        open("p2", "r2", "Bob");
        // A second link with other values overwrites none of them.
        assertEquals("p1 r1 Ann", prefs.getString("partner", "") + " " + prefs.getString("referrer", "") + " " + prefs.getString("referrer_name", ""));
    }

    @Test public void aSyncedUserGetsThisDevicesMessagingTokenAndAFailedFetchGivesNone() throws Exception {
        DbHelper db = ((BeSuccessfullApplication) ApplicationProvider.getApplicationContext()).getAppComponent().dbHelper();
        RemoteUser user = new RemoteUser();
        user.setInfo(new UserInfoJson());
        // A user with empty info is saved, so opening the app has a synced user to give the token
        // to. The test polls until that token is non-empty.
        db.saveUser(user);
        open("p1", "r1", "Ann");
        Svc.until(() -> !db.getUser().getInfo().getMessagingToken().isEmpty());

        // The next instance-id fetch fails. The listener then resumes its continuation with an
        // empty string rather than with the exception.
        FirebaseInstanceId.failNextFetch(new IllegalStateException("offline"));
        Object[] token = {null};
        new FcmTokenListener<>(new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { token[0] = result; }
        }).onComplete(FirebaseInstanceId.getInstance().getInstanceId());
        assertEquals("", token[0]);
    }
}
