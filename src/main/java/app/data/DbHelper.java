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
    private final SharedPreferences store;
    private final Gson gson;
    private RemoteUser user;

    @Inject
    public DbHelper(Context context, Gson gson) {
        this.store = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.gson = gson;
        this.user = gson.fromJson(store.getString("user", null), RemoteUser.class);
        this.userModel = new MutableLiveData<>(user);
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

    /** The feature's paid limits are lifted: premium, or the feature bought on its own (its name among the SKUs). */
    public boolean isUnlocked(FEATURES feature) {
        return isPremium() || (isLoggedIn() && user.getInfo().getFeatureSkus().contains(feature.name()));
    }
}
