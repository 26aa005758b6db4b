/*
 * Handles a dynamic link that was opened into the app. It keeps the first "partner" ever seen in
 * the preferences. It also saves a "referrer" and "referrer_name" pair only when none is stored
 * and the user's attempts count is at most 1, and then starts a user sync on the IO dispatcher.
 * Each query parameter is read from a fresh getLink() call.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.net.Uri;

import app.permission.AppLogger;
import app.prefs.Prefs;
import app.data.DbHelper;
import app.user.UserSyncTask;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.io.FileWriter;

import kotlin.Lazy;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DynamicLinkSuccessListener<TResult> implements OnSuccessListener<PendingDynamicLinkData> {
    public final DbHelper user;
    public final Prefs sharedPref;

    public DynamicLinkSuccessListener(Prefs prefs, DbHelper user) {
        this.sharedPref = prefs;
        this.user = user;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        // A null payload skips straight to the "dynamic link null" log line at the end.
        if (pendingDynamicLinkData != null) {
            AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
            Lazy analyticsLazy = AnalyticsManager.analyticsLazy;
            String linkText = String.valueOf(pendingDynamicLinkData.getLink());
            if (AppLogger.enabled) {
                try {
                    FileWriter fileWriter = AppLogger.writer;
                    if (fileWriter != null) {
                        fileWriter.write(System.currentTimeMillis() + " AnalyticsManager :: " + linkText + "\n");
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
            Uri link = pendingDynamicLinkData.getLink();
            String referrerName = "";
            if (link != null) {
                // The partner is stored on its own, whether or not a referrer is present.
                String partner = link.getQueryParameter("partner");
                if (partner != null) {
                    Prefs prefs = this.sharedPref;
                    String savedPartner = prefs.preferences.getString("partner", "");
                    // Only the first partner is kept
                    if ((savedPartner == null ? "" : savedPartner).length() == 0) {
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        editor.putString("partner", partner);
                        editor.apply();
                    }
                }
            }
            Uri nameLink = pendingDynamicLinkData.getLink();
            if (nameLink != null) {
                // Defaults to "" so that a referrer without a name still stores an empty name next
                // to it.
                String nameParameter = nameLink.getQueryParameter("referrer_name");
                if (nameParameter != null) {
                    referrerName = nameParameter;
                }
            }
            Uri referrerLink = pendingDynamicLinkData.getLink();
            String referrer;
            Unit result;
            if (referrerLink != null && (referrer = referrerLink.getQueryParameter("referrer")) != null) {
                // For example, attempts 0 or 1 allows a save and a sync, while attempts 2 does
                // neither. Even then the method returns without the final log line.
                if (this.user.attempts <= 1) {
                    Prefs prefs = this.sharedPref;
                    // An existing referrer is never overwritten, but the sync below is still
                    // started.
                    if (prefs.getReferrer().length() == 0) {
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        editor.putString("referrer", referrer);
                        editor.putString("referrer_name", referrerName);
                        editor.apply();
                    }
                    DbHelper user = this.user;
                    // Runs in GlobalScope, so the sync is not tied to the lifecycle of this
                    // listener or its caller.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UserSyncTask(user, null));
                }
                result = Unit.INSTANCE;
            } else {
                // A link with no "referrer" parameter ends up here and also writes the "dynamic
                // link null" line below.
                result = null;
            }
            if (result != null) {
                return;
            }
        }
        AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
        Lazy analyticsLazy = AnalyticsManager.analyticsLazy;
        if (AppLogger.enabled) {
            try {
                FileWriter fileWriter = AppLogger.writer;
                if (fileWriter != null) {
                    fileWriter.write(System.currentTimeMillis() + " AnalyticsManager :: dynamic link null\n");
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
}
