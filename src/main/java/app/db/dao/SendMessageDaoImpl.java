/*
 * Maps SavedContact objects to rows of the DB_SendMessage table, which has an integer uid and a
 * nullable text column. The readers acquire a pooled query, walk a cursor and copy each column
 * into a new entity. They close the cursor and release the query in finally blocks, even when
 * mapping throws. Writes go through two statement adapters that the constructor builds once and
 * every call reuses, each inside its own transaction that commits only if the adapter returns
 * normally. Every method and both adapters share the one database passed to the constructor.
 */
package app.db.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.db.entity.SavedContact;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SendMessageDaoImpl implements SendMessageDao {
    /**
     * Used by every method for queries, transactions and thread checks, and handed to both
     * adapters.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter insertionAdapter;

    public final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Returns every row with the highest uid first, or an empty list (never null) when the table
     * is empty; the list is presized from the cursor's row count.
     */
    @Override
    public List<SavedContact> getAll() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_SendMessage ORDER BY uid DESC", 0);
        database.assertNotSuspendingTransaction();
        final Cursor boxedCursor = DBUtil.query(database, statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws instead of reading the wrong field.
            final int uidIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "uid");
            final int textIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "text");
            final List<SavedContact> result = new ArrayList<SavedContact>(boxedCursor.getCount());
            while (boxedCursor.moveToNext()) {
                final SavedContact item;
                item = new SavedContact();
                final int uid;
                uid = boxedCursor.getInt(uidIndex);
                item.uid = uid;
                final String storedText;
                // Checking isNull first lets SQL NULL reach the entity as Java null.
                if (boxedCursor.isNull(textIndex)) {
                    storedText = null;
                } else {
                    storedText = boxedCursor.getString(textIndex);
                }
                item.setText(storedText);
                result.add(item);
            }
            return result;
        } finally {
            boxedCursor.close();
            statement.release();
        }
    }

    /**
     * Throws when called on the main thread, then writes the row inside a transaction; if the
     * adapter throws, endTransaction runs without the success mark and the write is rolled back.
     */
    @Override
    public void insert(SavedContact savedContact) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertionAdapter.insert(savedContact);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes each given entity by uid in a single transaction, so either all deletions commit or,
     * when one throws, none do; an empty call runs no delete statement.
     */
    @Override
    public void delete(SavedContact... savedContact) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(savedContact);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the first row whose text equals the argument exactly, or null when no row matches;
     * any further matching rows are ignored.
     */
    @Override
    public SavedContact findByText(String text) {
        final String sql = "select * FROM DB_SendMessage WHERE text = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindString(1, text);
        database.assertNotSuspendingTransaction();
        final Cursor boxedCursor = DBUtil.query(database, statement, false, null);
        try {
            final int uidIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "uid");
            final int textIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "text");
            final SavedContact result;
            if (boxedCursor.moveToFirst()) {
                result = new SavedContact();
                final int uid;
                uid = boxedCursor.getInt(uidIndex);
                result.uid = uid;
                final String storedText;
                if (boxedCursor.isNull(textIndex)) {
                    storedText = null;
                } else {
                    storedText = boxedCursor.getString(textIndex);
                }
                result.setText(storedText);
            } else {
                result = null;
            }
            return result;
        } finally {
            boxedCursor.close();
            statement.release();
        }
    }

    /**
     * Both adapters are bound to the same database that the methods use, so their statements take
     * part in the transactions opened here.
     */
    public SendMessageDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SavedContact>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound uid of 0 into NULL, so an entity still holding 0 is written
                // without a uid value of its own, while uid 5 stays 5 and, under OR REPLACE,
                // replaces a row it conflicts with.
                return "INSERT OR REPLACE INTO `DB_SendMessage` (`uid`,`text`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SavedContact value) {
                stmt.bindLong(1, value.uid);
                if (value.text == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.text);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SavedContact>(__db) {
            @Override
            public String createQuery() {
                // Only uid is bound, so no other field of the entity affects which row is deleted.
                return "DELETE FROM `DB_SendMessage` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SavedContact value) {
                stmt.bindLong(1, value.uid);
            }
        };
    }
}
