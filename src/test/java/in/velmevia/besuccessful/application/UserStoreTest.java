/*
 * Round-trips a RemoteUser through DbHelper and checks how UserInfoJson handles null JSON fields.
 */
package in.velmevia.besuccessful.application;

import static org.junit.Assert.*;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import app.data.DbHelper;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RemoteUser and UserInfoJson written and read back through the user store with Gson. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {
    @Test public void remoteUserKeptThroughTheUserStore() {
        Context context = ApplicationProvider.getApplicationContext();
        RemoteUser user = new RemoteUser();
        user.setInfo(new UserInfoJson());
        user.getInfo().getPurchaseTokens().add("token-1");
        user.setFavFeatures("1,2");
        user.setPremiumExpires(System.currentTimeMillis() + 60_000);
        // The user is saved through one DbHelper and read through a second, so the checks below
        // see the stored copy, not the object in memory. The expiry 60 s ahead is what makes
        // isPremium true.
        new DbHelper(context, new Gson()).saveUser(user);

        DbHelper store = new DbHelper(context, new Gson());
        assertTrue(store.isLoggedIn());
        assertTrue(store.isPremium());
        assertTrue(store.getUser().getInfo().getPurchaseTokens().contains("token-1"));
        // After logout the user is no longer premium but keeps its favourite features.
        store.getUser().logout();
        assertFalse(store.getUser().isPremium());
        assertEquals("1,2", store.getUser().getFavFeatures());

        // With null in the JSON, the getters still return an empty list and an empty string, so
        // callers need no null check.
        UserInfoJson info = new Gson().fromJson("{\"featureSkus\":null,\"messagingToken\":null}", UserInfoJson.class);
        assertTrue(info.getFeatureSkus().isEmpty());
        assertEquals("", info.getMessagingToken());
    }
}
