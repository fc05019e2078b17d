package app.db.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.db.entity.SavedContact;

import dbutil.CursorColumns;
import dbutil.DbQueries;

import persistence.Database;
import persistence.EntityAdapter;
import persistence.PreparedQuery;

import statement.BindableStatement;

public final class SendMessageDaoImpl implements SendMessageDao {
    public final Database database;

    public final EntityAdapter insertionAdapter;

    public final EntityAdapter deletionAdapter;

    @Override
    public List<SavedContact> getAll() {
        // Newest rows come first because the query sorts by descending uid.
        final PreparedQuery statement = PreparedQuery.acquire("SELECT * FROM DB_SendMessage ORDER BY uid DESC", 0);
        database.checkState();
        // The cursor and the acquired statement are both released in the finally block, so they
        // are freed even when mapping a row throws.
        final Cursor boxedCursor = DbQueries.query(database, statement, false, null);
        try {
            final int textColumnIndex1 = CursorColumns.getColumnIndex(boxedCursor, "uid");
            final int textColumnIndex2 = CursorColumns.getColumnIndex(boxedCursor, "text");
            // The cursor's row count is used to presize the list. An empty table gives an empty
            // list, never null.
            final List<SavedContact> result = new ArrayList<SavedContact>(boxedCursor.getCount());
            while (boxedCursor.moveToNext()) {
                final SavedContact item;
                item = new SavedContact();
                final int textResult1;
                textResult1 = boxedCursor.getInt(textColumnIndex1);
                item.uid = textResult1;
                final String textResult2;
                // A NULL text column maps to a null text. It is not read as an empty string.
                if (boxedCursor.isNull(textColumnIndex2)) {
                    textResult2 = null;
                } else {
                    textResult2 = boxedCursor.getString(textColumnIndex2);
                }
                item.setText(textResult2);
                result.add(item);
            }
            return result;
        } finally {
            boxedCursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(SavedContact savedContact) {
        database.checkState();
        database.checkThread();
        database.beginTransaction();
        try {
            insertionAdapter.insert(savedContact);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(SavedContact... savedContact) {
        // Delete runs inside a transaction, so a batch of several contacts either commits in full
        // or not at all. setTransactionSuccessful is reached only when every delete succeeds.
        database.checkState();
        database.checkThread();
        database.beginTransaction();
        try {
            deletionAdapter.applyAll(savedContact);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public SavedContact findByText(String text) {
        final String sql = "select * FROM DB_SendMessage WHERE text = ?";
        final PreparedQuery statement = PreparedQuery.acquire(sql, 1);
        // The text is bound without a null check. In SQL, "text = NULL" matches no row, so a null
        // argument could never find a match anyway.
        statement.bindString(1, text);
        database.checkState();
        final Cursor boxedCursor = DbQueries.query(database, statement, false, null);
        try {
            final int textColumnIndex1 = CursorColumns.getColumnIndex(boxedCursor, "uid");
            final int textColumnIndex2 = CursorColumns.getColumnIndex(boxedCursor, "text");
            final SavedContact result;
            // Only the first row is read, so if several rows share this text, whichever the
            // database returns first wins.
            if (boxedCursor.moveToFirst()) {
                result = new SavedContact();
                final int textResult1;
                textResult1 = boxedCursor.getInt(textColumnIndex1);
                result.uid = textResult1;
                final String textResult2;
                if (boxedCursor.isNull(textColumnIndex2)) {
                    textResult2 = null;
                } else {
                    textResult2 = boxedCursor.getString(textColumnIndex2);
                }
                result.setText(textResult2);
            } else {
                result = null;
            }
            return result;
        } finally {
            boxedCursor.close();
            statement.release();
        }
    }

    public SendMessageDaoImpl(Database __db) {
        this.database = __db;
        this.insertionAdapter = new EntityAdapter<SavedContact>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a uid of 0 into NULL, which lets SQLite assign a new rowid.
                // With OR REPLACE, an existing nonzero uid overwrites that row instead of failing.
                return "INSERT OR REPLACE INTO `DB_SendMessage` (`uid`,`text`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(BindableStatement stmt, SavedContact value) {
                stmt.bindLong(1, value.uid);
                // A null text is bound as SQL NULL, which matches how the read path maps NULL back
                // to null.
                if (value.text == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.text);
                }
            }
        };
        this.deletionAdapter = new EntityAdapter<SavedContact>(__db) {
            @Override
            public String createQuery() {
                // Rows are deleted by uid alone, so a contact whose uid is 0 or not yet stored
                // deletes nothing.
                return "DELETE FROM `DB_SendMessage` WHERE `uid` = ?";
            }

            @Override
            public void bind(BindableStatement stmt, SavedContact value) {
                stmt.bindLong(1, value.uid);
            }
        };
    }
}
