/*
 * Stores string values under string keys in the key_value table of a Room database. The
 * constructor builds three reusable statements: an INSERT OR REPLACE adapter, so saving an
 * existing key overwrites its value; a delete adapter keyed by an entity's key; and a shared
 * delete-by-key statement. getValue and observeValue run the same select and map the first
 * matching row, or return null. observeValue wraps that select in LiveData that reruns whenever
 * the key_value table is invalidated. Each write runs inside its own transaction and ends it in
 * finally, so a failed write rolls back.
 */
package app.data.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;

public final class KeyValueDaoImpl implements KeyValueDao {

    public final androidx.room.RoomDatabase database;

    public final androidx.room.EntityInsertionAdapter<KeyValue> insertAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<KeyValue> deleteAdapter;
    public final androidx.room.SharedSQLiteStatement deleteByKeyQuery;

    public KeyValue getValue(String key) {
        // A null key is bound as SQL NULL. Because key = NULL is never true in SQL, no row matches
        // and the method returns null.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("Select * from key_value where `key`=?", 1);
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }

        this.database.assertNotSuspendingTransaction();
        KeyValue keyValue = null;
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);

        try {
            int keyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int valueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "value");
            // key is the table's primary key, so at most one row can match, and only the first row
            // is read.
            if (cursor.moveToFirst()) {
                keyValue = new KeyValue();
                keyValue.setKey(cursor.getString(keyIndex));
                keyValue.setValue(cursor.getString(valueIndex));
            }
        } finally {
            cursor.close();
            statement.release();
        }

        return keyValue;
    }

    public void saveValue(KeyValue keyValue) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(keyValue);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    public KeyValueDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // With REPLACE, saving a KeyValue whose key already exists replaces that row
                // instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `key_value` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
                KeyValue keyValue = (KeyValue) value;
                String key = keyValue.key;
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }

                String storedValue = keyValue.value;
                if (storedValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, storedValue);
                }

            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `key_value` WHERE `key` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
                String key = ((KeyValue) value).key;
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }

            }
        };
        this.deleteByKeyQuery = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from key_value where `key`=?";
            }
        };
    }

    public LiveData<KeyValue> observeValue(String key) {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("Select * from key_value where `key`=?", 1);
        statement.bindString(1, key);

        // Room reruns the callable whenever it reports a change to key_value while the LiveData is
        // active. The false argument runs each query outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"key_value"}, false, new Callable<KeyValue>() {
            // The pooled query cannot be released after each call because the LiveData reruns it,
            // so it is freed only when this callable is collected.
            @Override
            public void finalize() {
                statement.release();
            }

            @Override
            public KeyValue call() {
                KeyValue keyValue = null;
                Cursor cursor = androidx.room.util.DBUtil.query(KeyValueDaoImpl.this.database, statement, false, null);
                try {
                    int keyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int valueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    if (cursor.moveToFirst()) {
                        keyValue = new KeyValue();
                        keyValue.setKey(cursor.getString(keyIndex));
                        keyValue.setValue(cursor.getString(valueIndex));
                    }
                } finally {
                    cursor.close();
                }

                return keyValue;
            }
        });
    }

    /**
     * Deletes the row with this key.
     */
    public void delete(KeyValue entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter binds only the entity's key, so the value field of the argument plays no
            // part in which row is removed.
            deleteAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the row with this key.
     */
    public void deleteByKey(String key) {
        database.assertNotSuspendingTransaction();
        // The statement is borrowed from the shared holder and handed back in finally, so it is
        // returned for reuse even when the delete fails.
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteByKeyQuery.acquire();
        statement.bindString(1, key);
        database.beginTransaction();
        try {
            // A key that is not present deletes zero rows, and the transaction still commits
            // without error.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByKeyQuery.release(statement);
        }
    }
}
