/*
 * Runs a prepared Room query against RestrictionDao's database and turns each cursor row into a
 * RestrictionModel. Columns are looked up by name, so the SELECT may list them in any order and
 * may carry extra ones. The cursor is closed in finally whether reading succeeds or throws.
 */
package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the query to a RestrictionModel. An empty result gives an empty list.
 */
public class RestrictionQuery implements Callable<List<RestrictionModel>> {
    public final RestrictionDao dao;
    public final androidx.room.RoomSQLiteQuery query;

    public RestrictionQuery(RestrictionDao dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<RestrictionModel> call() {
        Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false, null);
        try {
            // getColumnIndexOrThrow fails with an exception before any row is read if the query
            // lacks a column. Every name in this list must therefore be selected.
            int id = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int type = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int minutesPerday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "minutesPerday");
            int minutesPerHour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "minutesPerHour");
            int launchesPerDay = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "launchesPerDay");
            int isEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled");
            int blockApps = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blockApps");
            int blockNotifications = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blockNotifications");
            List<RestrictionModel> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RestrictionModel model = new RestrictionModel();
                model.id = cursor.getLong(id);
                // valueOf throws if the stored text is not a RestrictionType name, for example
                // after a constant has been renamed. A NULL type column throws as well.
                model.type = RestrictionType.valueOf(cursor.getString(type));
                model.minutesPerday = cursor.getInt(minutesPerday);
                model.minutesPerHour = cursor.getInt(minutesPerHour);
                model.launchesPerDay = cursor.getInt(launchesPerDay);
                // Booleans come back as integers, and any nonzero value counts as true.
                model.isEnabled = cursor.getInt(isEnabled) != 0;
                model.blockApps = cursor.getInt(blockApps) != 0;
                model.blockNotifications = cursor.getInt(blockNotifications) != 0;
                result.add(model);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    // Releases the pooled query once this callable is collected
    @Override
    protected void finalize() {
        query.release();
    }
}
