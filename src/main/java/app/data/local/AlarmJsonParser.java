/*
 * Converts enums to their ordinals for storage and back, and parses timing JSON with a new Gson on
 * each call.
 */
package app.data.local;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type converters of AppDatabase. Enums are stored as their ordinals (so their constants keep
 * their order); a number no constant has reads back as the first constant.
 */
public final class AlarmJsonParser {
    public long fromMotivationType(MotivationType type) {
        return type.ordinal();
    }

    public int fromFeeling(Feeling feeling) {
        return feeling.ordinal();
    }

    public Feeling toFeeling(int value) {
        Feeling[] all = Feeling.values();
        // Out-of-range values are clamped rather than thrown: a stored 7 or -1 reads as NONE.
        return value >= 0 && value < all.length ? all[value] : all[0];
    }

    public int fromJournalContext(JournalContext context) {
        return context.ordinal();
    }

    public JournalContext toJournalContext(int value) {
        JournalContext[] all = JournalContext.values();
        return value >= 0 && value < all.length ? all[value] : all[0];
    }

    /**
     * A JSON list of {"hour":h,"minute":m} objects as ExactTimingAlarms.
     */
    public List<ExactTimingAlarm> parseAlarms(String json) {
        // Empty input gives null from Gson, not an empty list, and malformed JSON throws, so
        // callers must handle both.
        return new Gson().fromJson(json, new TypeToken<List<ExactTimingAlarm>>() { }.getType());
    }
}
