/*
 * Keeps the signed-in RemoteUser as Gson JSON in the private "user" preferences and mirrors it
 * into userModel for observers. Login, premium and feature questions are all answered from the one
 * cached copy in user. saveUser and saveSmartNotifModel both post userModel, so an observer hears
 * of either change and must re-read what it needs. The constructor also records the first-run time
 * and sets AnalyticsManager.currentUser to this helper only while a user is logged in.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.analytics.AnalyticsManager;

import com.google.gson.Gson;

import in.velmevia.besuccessful.application.RemoteUser;
import in.velmevia.besuccessful.model.SmartNotifModel;
import in.velmevia.besuccessful.other.FEATURES;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The user/account store: the signed-in RemoteUser, kept as Gson JSON. */
@Singleton
public class DbHelper {
    /**
     * Starts with the user read at construction, which is null when none was saved. Later values
     * arrive through postValue, so observers get them on the main thread, and a read right after
     * saveUser may still see the old value.
     */
    public final MutableLiveData<RemoteUser> userModel;
    /** Days since the app first ran on this device (counted from the first DbHelper). */
    public int daysCount;
    private final SharedPreferences store;
    private final Gson gson;
    private RemoteUser user;
    private final Context context;
    /** Times the user has been signed in on this device; a referrer link counts only at the first (AnalyticsManager). */
    public int attempts;

    @Inject
    public DbHelper(Context context, Gson gson) {
        this.context = context;
        this.store = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.gson = gson;
        // A missing key gives a null string, and Gson returns null for null input, so user stays
        // null until someone signs in.
        this.user = gson.fromJson(store.getString("user", null), RemoteUser.class);
        // A signed-in user's share links carry their referrer (AnalyticsManager.currentUser).
        AnalyticsManager.currentUser = isLoggedIn() ? this : null;
        this.userModel = new MutableLiveData<>(user);
        long firstDay = store.getLong("first_day", 0L);
        // A stored 0 means no first run has been recorded yet. The current time is written once
        // here and reused on every later launch.
        if (firstDay == 0L) {
            firstDay = System.currentTimeMillis();
            store.edit().putLong("first_day", firstDay).apply();
        }
        // Whole days by integer division: 36 hours after the first run gives 129600000 / 86400000
        // = 1. A clock moved back a day or more before first_day gives a negative count.
        this.daysCount = (int) ((System.currentTimeMillis() - firstDay) / 86_400_000L);
    }

    public RemoteUser getUser() {
        return user;
    }

    public void saveUser(RemoteUser user) {
        this.user = user;
        // Updated before the write, so AnalyticsManager sees the new login state at once, even
        // while the apply() write is still pending.
        AnalyticsManager.currentUser = isLoggedIn() ? this : null;
        store.edit().putString("user", gson.toJson(user)).apply();
        userModel.postValue(user);
    }

    /** Who referred the user (preferences "referrer"), or null. */
    public String getReferrer() {
        String referrer = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("referrer", "");
        return referrer == null || referrer.isEmpty() ? null : referrer;
    }

    /** The referrer's name (preferences "referrer_name"), or null. */
    public String getReferrerName() {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("referrer_name", null);
    }

    public boolean isLoggedIn() {
        // A saved user without info counts as logged out. This also keeps hasFeature from reading
        // the feature SKUs of a null info.
        return user != null && user.getInfo() != null;
    }

    public boolean isPremium() {
        return user != null && user.isPremium();
    }

    /** Tells the observer of every change of the user, so it can read isPremium() again. */
    public void observePremium(LifecycleOwner owner, Observer<? super RemoteUser> observer) {
        userModel.observe(owner, observer);
    }

    /** True for a premium user, or one who bought the feature (its name among the user's feature SKUs). */
    public boolean hasFeature(FEATURES feature) {
        // Matches on the enum constant's name(), so renaming a FEATURES constant stops it matching
        // SKUs already stored for users.
        return isPremium() || (user != null && user.getInfo() != null && user.getInfo().getFeatureSkus().contains(feature.name()));
    }

    public boolean isUnlocked(FEATURES feature) {
        return hasFeature(feature);
    }

    /** The smart notification's settings (off, no features, until saved). */
    public SmartNotifModel getSmartNotifModel() {
        SmartNotifModel model = gson.fromJson(store.getString("smart_notif", null), SmartNotifModel.class);
        // No saved settings, or JSON that Gson reads as null, fall back to a fresh
        // SmartNotifModel, so this never returns null.
        return model != null ? model : new SmartNotifModel();
    }

    /** Saved with the user's data: the user's observers (the keep-alive notification) hear of it. */
    public void saveSmartNotifModel(SmartNotifModel model) {
        store.edit().putString("smart_notif", gson.toJson(model)).apply();
        // Posts the unchanged user only to wake userModel's observers. The settings are not part
        // of the posted value, so observers must call getSmartNotifModel.
        userModel.postValue(user);
    }
}
