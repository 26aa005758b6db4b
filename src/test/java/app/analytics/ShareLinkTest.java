/*
 * Tests the links built by AnalyticsManager.createShortDynamicLinkDefaults. They run under the
 * plain Application class instead of the app's own. link returns a link's decoded text, whether
 * the call returns the link directly or delivers it later through the continuation once the main
 * looper is idled.
 */
package app.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.data.DbHelper;
import com.google.gson.Gson;
import in.velmevia.besuccessful.application.RemoteUser;
import in.velmevia.besuccessful.application.UserInfoJson;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A share link carries the caller's source, medium and query unless their mask bit asks for the default; a signed-in user's, the referrer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareLinkTest {
    private static String link(int mask) {
        String[] out = new String[1];
        Continuation<Object> done = new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { out[0] = (String) result; }
        };
        Object now = AnalyticsManager.createShortDynamicLinkDefaults(AnalyticsManager.INSTANCE, "invite", "mail", "chat", "q=1", done, mask);
        shadowOf(Looper.getMainLooper()).idle();
        // Uri.decode removes the URL encoding, so the checks below can match plain "key=value"
        // text.
        return Uri.decode(now instanceof String ? (String) now : out[0]);
    }

    @Test public void shareLinkUsesTheGivenPartsOrTheDefaults() {
        String given = link(0);
        assertTrue(given, given.contains("utm_source=mail") && given.contains("utm_medium=chat") && given.contains("q=1"));
        // Mask 0 keeps all the given parts. Mask 2 | 4 | 8 = 14 swaps source, medium and query for
        // their defaults, and the query is then dropped.
        String defaults = link(2 | 4 | 8);
        assertTrue(defaults, defaults.contains("utm_source=demoapp") && defaults.contains("utm_medium=android") && !defaults.contains("q=1"));
    }

    @Test public void aSignedInUsersLinkCarriesTheReferrer() {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("referrer", "abc").putString("referrer_name", "Ann").commit();
        DbHelper user = new DbHelper(context, new Gson());
        // Stored referrer values alone add nothing to the link.
        assertFalse(link(0).contains("referrer"));
        RemoteUser signedIn = new RemoteUser();
        signedIn.setInfo(new UserInfoJson());
        user.saveUser(signedIn);
        String link = link(0);
        // Once a user is saved through DbHelper, the referrer and its name follow the query.
        assertTrue(link, link.contains("q=1&referrer=abc&referrer_name=Ann"));
    }
}
