/*
 * Turns the notifications query from NotificationDao.getAll into a list of NotificationEntity, as
 * the Callable behind that LiveData. call opens a cursor on the DAO's database, looks up every
 * column by name, then copies each row into a new entity in cursor order, which that SQL sorts by
 * addedtime descending. The pooled query is kept between calls so it can run again, and goes back
 * to the pool only when this object is finalized.
 */
package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NotificationQuery implements Callable {
    public final NotificationDao dao;
    public final androidx.room.RoomSQLiteQuery query;

    @Override
    public Object call() {
        // false skips Room's optional cursor copy and null passes no cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(dao.database, this.query, false, null);
        try {
            // Each lookup throws if its column is missing from the result, so a schema lacking one
            // of these names fails before any row is read.
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int _cursorIndexOfNotifId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notifId");
            int _cursorIndexOfPostTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "posttime_fromapp");
            int _cursorIndexOfAddedtime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "addedtime");
            int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfAppPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
            int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int _cursorIndexOfTextHistory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "textHistory");
            int _cursorIndexOfIsRead = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
            int _cursorIndexOfIsRestricted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isRestricted");
            int _cursorIndexOfIsScheduled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isScheduled");
            // Sized from the row count; with no rows the loop never runs and an empty list is
            // returned, never null.
            final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row from the
            // first.
            while (cursor.moveToNext()) {
                final NotificationEntity _item;
                _item = new NotificationEntity();
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpKey;
                _tmpKey = cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final int _tmpNotifId;
                // Read with getInt to match the int field, while the DAO binds it as a long.
                _tmpNotifId = cursor.getInt(_cursorIndexOfNotifId);
                _item.notifId = _tmpNotifId;
                final long _tmpPostTime;
                _tmpPostTime = cursor.getLong(_cursorIndexOfPostTime);
                _item.postTime = _tmpPostTime;
                final long _tmpAddedtime;
                _tmpAddedtime = cursor.getLong(_cursorIndexOfAddedtime);
                _item.addedTime = _tmpAddedtime;
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpAppPackage;
                _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                _item.setAppPackage(_tmpAppPackage);
                final String _tmpText;
                _tmpText = cursor.getString(_cursorIndexOfText);
                _item.setText(_tmpText);
                final String _tmpTextHistory;
                _tmpTextHistory = cursor.getString(_cursorIndexOfTextHistory);
                _item.setTextHistory(_tmpTextHistory);
                final boolean _tmpIsRead;
                final int _tmp;
                // Any non-zero value reads as true: a stored 2 becomes true just like 1, and only
                // 0 gives false.
                _tmp = cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp != 0;
                _item.isRead = _tmpIsRead;
                final boolean _tmpIsRestricted;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfIsRestricted);
                _tmpIsRestricted = _tmp_1 != 0;
                _item.isRestricted = _tmpIsRestricted;
                final boolean _tmpIsScheduled;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfIsScheduled);
                _tmpIsScheduled = _tmp_2 != 0;
                _item.isScheduled = _tmpIsScheduled;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here; the query stays available for the next run.
            cursor.close();
        }
    }

    public NotificationQuery(NotificationDao dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    // Releases the pooled query once this callable is collected
    @Override
    public void finalize() {
        query.release();
    }
}
