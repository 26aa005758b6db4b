/*
 * Caches every interval timer model in memory, loading them lazily from one key_value row. The
 * whole list is written back after each save or delete. All public methods lock the repository,
 * and the private helpers run only inside them.
 */
package in.velmevia.besuccessful.features.pomodoro;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.data.local.KeyValue;
import in.velmevia.besuccessful.repository.AppDatabase;

/**
 * The interval timer models, kept as one JSON list in the key_value table under {@link #KEY}. The list is read
 * once and kept; every change writes it whole. Call from a background thread (Room refuses the main thread).
 */
@Singleton
public class IntervalTimerRepository {
    public static final String KEY = "interval_timer_models";
    private static final Type LIST = new TypeToken<ArrayList<IntervalTimerModel>>() {
    }.getType();

    private final AppDatabase database;
    private final Gson gson;
    private List<IntervalTimerModel> models;

    @Inject
    public IntervalTimerRepository(AppDatabase database, Gson gson) {
        this.database = database;
        this.gson = gson;
    }

    /** A copy of the list of models (the models themselves are shared). */
    public synchronized List<IntervalTimerModel> getModels() {
        if (models == null) {
            KeyValue stored = database.keyValueDao().getValue(KEY);
            List<IntervalTimerModel> read = stored == null ? null : gson.fromJson(stored.value, LIST);
            // No row, or JSON that Gson parses to null, starts an empty list.
            models = read != null ? read : new ArrayList<>();
        }
        // Callers may reorder or clear this copy without touching the cache.
        return new ArrayList<>(models);
    }

    /** Stores the model: in its place when a model with its id exists, else at the end. */
    public synchronized void save(IntervalTimerModel model) {
        // With [a, b], saving b2 with b's id gives [a, b2], and then saving c with a new id gives
        // [a, b2, c].
        int index = indexOf(model.getId());
        if (index < 0) {
            models.add(model);
        } else {
            models.set(index, model);
        }
        write();
    }

    public synchronized void delete(IntervalTimerModel model) {
        int index = indexOf(model.getId());
        // An unknown id changes nothing and writes nothing.
        if (index >= 0) {
            models.remove(index);
            write();
        }
    }

    private int indexOf(String id) {
        // Loads the cache first, so save and delete work even before any getModels call; when ids
        // repeat, the first match wins.
        getModels();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void write() {
        KeyValue value = new KeyValue();
        value.setKey(KEY);
        value.setValue(gson.toJson(models, LIST));
        database.keyValueDao().saveValue(value);
    }
}
