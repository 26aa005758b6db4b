/*
 * Wraps one private SharedPreferences file named "prefs" with typed getters and setters for a few
 * keys. One editor is created in the constructor and shared by every setter. Each setter calls
 * apply, so a change is visible to readers at once and reaches disk asynchronously. Other classes
 * also read and write directly through the public preferences and editor fields.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The app's settings (one SharedPreferences file). */
@Singleton
public class Prefs {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    @Inject
    public Prefs(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isNotificationOverlay() {
        return preferences.getBoolean("notification_overlay", false);
    }

    public void setNotificationOverlay(boolean on) {
        editor.putBoolean("notification_overlay", on).apply();
    }

    public boolean isAutobackup() {
        return preferences.getBoolean("autobackup", false);
    }

    public void setAutobackup(boolean on) {
        editor.putBoolean("autobackup", on).apply();
    }

    /** Who referred this install (from a dynamic link); "" when nobody did. */
    public String getReferrer() {
        String referrer = preferences.getString("referrer", "");
        // The check makes the result non-null even if getString yields null, so callers never need
        // their own null test.
        return referrer == null ? "" : referrer;
    }

    /** Version code of the app that ran last; 0 on a fresh install. */
    public int getLastVersion() {
        return preferences.getInt("last_version", 0);
    }

    public void setLastVersion(int version) {
        editor.putInt("last_version", version).apply();
    }
}
