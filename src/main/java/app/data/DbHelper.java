package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import in.velmevia.besuccessful.application.RemoteUser;
import in.velmevia.besuccessful.other.FEATURES;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The user/account store: the signed-in RemoteUser, kept as Gson JSON. */
@Singleton
public class DbHelper {
    public final MutableLiveData<RemoteUser> userModel;
    /** Days since the app first ran on this device (counted from the first DbHelper). */
    public int daysCount;
    private final SharedPreferences store;
    private final Gson gson;
    private RemoteUser user;

    @Inject
    public DbHelper(Context context, Gson gson) {
        this.store = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.gson = gson;
        this.user = gson.fromJson(store.getString("user", null), RemoteUser.class);
        this.userModel = new MutableLiveData<>(user);
        long firstDay = store.getLong("first_day", 0L);
        if (firstDay == 0L) {
            firstDay = System.currentTimeMillis();
            store.edit().putLong("first_day", firstDay).apply();
        }
        this.daysCount = (int) ((System.currentTimeMillis() - firstDay) / 86_400_000L);
    }

    public RemoteUser getUser() {
        return user;
    }

    public void saveUser(RemoteUser user) {
        this.user = user;
        store.edit().putString("user", gson.toJson(user)).apply();
        userModel.postValue(user);
    }

    public boolean isLoggedIn() {
        return user != null && user.getInfo() != null;
    }

    public boolean isPremium() {
        return user != null && user.isPremium();
    }

    /** A feature is unlocked for a premium user or one who bought the feature (its name among the feature SKUs). */
    public boolean isUnlocked(FEATURES feature) {
        return isPremium() || (user != null && user.getInfo() != null && user.getInfo().getFeatureSkus().contains(feature.name()));
    }
}
