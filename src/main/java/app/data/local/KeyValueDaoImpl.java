package app.data.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;

public final class KeyValueDaoImpl implements KeyValueDao {

    public final k1.x.h database;

    public final k1.x.c<KeyValue> insertAdapter;
    public final k1.x.b_2<KeyValue> deleteAdapter;
    public final k1.x.n deleteByKeyQuery;

    /**
     * Returns null when the key has no row. Only the first row is read.
     */
    public KeyValue getValue(String key) {
        k1.x.j statement = k1.x.j.f("Select * from key_value where `key`=?", 1);
        // A null key binds NULL, and `key`=NULL is never true in SQL, so the result is null.
        if (key == null) {
            statement.j(1);
        } else {
            statement.n(1, key);
        }

        this.database.b();
        KeyValue keyValue = null;
        Cursor cursor = k1.x.q.b_2.b(this.database, statement, false, null);

        try {
            int keyIndex = k1.v.s.n(cursor, "key");
            int valueIndex = k1.v.s.n(cursor, "value");
            if (cursor.moveToFirst()) {
                keyValue = new KeyValue();
                keyValue.setKey(cursor.getString(keyIndex));
                keyValue.setValue(cursor.getString(valueIndex));
            }
        } finally {
            cursor.close();
            statement.p();
        }

        return keyValue;
    }

    /**
     * Goes through INSERT OR REPLACE, so saving an existing key overwrites its value and never
     * adds a second row.
     */
    public void saveValue(KeyValue keyValue) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.e(keyValue);
            this.database.l();
        } finally {
            this.database.g();
        }

    }

    public KeyValueDaoImpl(k1.x.h database) {
        this.database = database;
        this.insertAdapter = new k1.x.c(database) {
            @Override
            public String b() {
                // REPLACE depends on the primary key on key. Both columns are NOT NULL without
                // defaults, so a null key or value makes the insert fail.
                return "INSERT OR REPLACE INTO `key_value` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            public void d(k1.z.a.f.f statement, Object value) {
                KeyValue keyValue = (KeyValue) value;
                String key = keyValue.key;
                if (key == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, key);
                }

                String storedValue = keyValue.value;
                if (storedValue == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, storedValue);
                }

            }
        };
        this.deleteAdapter = new k1.x.b_2(database) {
            @Override
            public String b() {
                // Keyed only on key, so the stored value does not need to match for the row to be
                // deleted.
                return "DELETE FROM `key_value` WHERE `key` = ?";
            }

            @Override
            public void d(k1.z.a.f.f statement, Object value) {
                String key = ((KeyValue) value).key;
                if (key == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, key);
                }

            }
        };
        this.deleteByKeyQuery = new k1.x.n(database) {
            @Override
            public String b() {
                return "Delete from key_value where `key`=?";
            }
        };
    }

    /**
     * call returns null when the key has no row. It reads only the first matching row.
     */
    public LiveData<KeyValue> observeValue(String key) {
        final k1.x.j statement = k1.x.j.f("Select * from key_value where `key`=?", 1);
        statement.n(1, key);

        // key_value is the only table this query reads.
        return this.database.e.b(new String[]{"key_value"}, false, new Callable<KeyValue>() {
            @Override
            public void finalize() {
                statement.p();
            }

            @Override
            public KeyValue call() {
                KeyValue keyValue = null;
                Cursor cursor = k1.x.q.b_2.b(KeyValueDaoImpl.this.database, statement, false, null);
                try {
                    int keyIndex = k1.v.s.n(cursor, "key");
                    int valueIndex = k1.v.s.n(cursor, "value");
                    if (cursor.moveToFirst()) {
                        keyValue = new KeyValue();
                        keyValue.setKey(cursor.getString(keyIndex));
                        keyValue.setValue(cursor.getString(valueIndex));
                    }
                } finally {
                    // Only the cursor is closed here. The statement is released in finalize, so
                    // call can run again with the same bound key.
                    cursor.close();
                }

                return keyValue;
            }
        });
    }
}
