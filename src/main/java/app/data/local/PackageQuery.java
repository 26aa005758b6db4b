/*
 * Maps every row of a query run against PackageDaoImpl's database into a RestrictionGroup list,
 * reading id, package_entry and name by column name. The query stays with this object between
 * calls and returns to the pool only on finalize, while each call closes its own cursor.
 */
package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PackageQuery implements Callable {
    public final PackageDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery query;

    @Override
    public Object call() {
        Cursor cursor = androidx.room.util.DBUtil.query(dao.database, this.query, false, null);
        try {
            // Missing columns throw here, before any row is copied.
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfPackageEntry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "package_entry");
            int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // No rows give an empty list, not null; order follows whatever order the query's SQL
            // sets.
            final List<RestrictionGroup> _result = new ArrayList<RestrictionGroup>(cursor.getCount());
            while (cursor.moveToNext()) {
                final RestrictionGroup _item;
                _item = new RestrictionGroup();
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpPackageEntry;
                _tmpPackageEntry = cursor.getString(_cursorIndexOfPackageEntry);
                _item.setPackageEntry(_tmpPackageEntry);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The query itself is not released here, so the same callable can run it again.
            cursor.close();
        }
    }

    public PackageQuery(PackageDaoImpl dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    // Releases the pooled query once this callable is collected
    @Override
    public void finalize() {
        query.release();
    }
}
