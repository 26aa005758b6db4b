/*
 * Keeps one stored flag and a LiveData mirror of it. The constructor seeds the LiveData from
 * SharedPreferences, and setFlag writes the flag together with its source int, then posts the new
 * value so observers update. getStoredValue always reads the preferences, not the LiveData, so it
 * can return a value that observers have not seen yet.
 */
package app.prefs;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One stored on/off flag (prefs "stored_flag") that screens observe; each write names its source (an int, kept
 * under "stored_flag_source").
 */
@Singleton
public class BooleanHelper {
    private final Prefs prefs;
    private final MutableLiveData<Boolean> value;

    @Inject
    public BooleanHelper(Prefs prefs) {
        this.prefs = prefs;
        this.value = new MutableLiveData<>(getStoredValue());
    }

    public Boolean getStoredValue() {
        return prefs.preferences.getBoolean("stored_flag", false);
    }

    public void observe(LifecycleOwner owner, Observer<? super Boolean> observer) {
        value.observe(owner, observer);
    }

    public void setFlag(boolean flag, int source) {
        prefs.editor.putBoolean("stored_flag", flag).putInt("stored_flag_source", source).apply();
        // postValue hands the value to the main thread later, so setFlag may be called from any
        // thread; observers get the flag after the write has been queued with apply.
        value.postValue(flag);
    }

    public void setBoolean(boolean flag, int source) {
        setFlag(flag, source);
    }
}
