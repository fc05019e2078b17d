/*
 * Maps SymetoLink objects to rows of DB_SymetoLink: an integer uid plus the text columns
 * whatsapp_phone, whatsapp_text, whatsapp_link and symeto_link, any of which may be NULL. Both
 * readers follow one pattern: look up column positions by name, copy each column into a new entity
 * through its setter, turning SQL NULL into Java null. They then close the cursor and release the
 * pooled query in finally. Insert, delete and update each run a reusable statement adapter built
 * in the constructor, inside a transaction that commits only when the adapter returns without
 * throwing. Every method relies on the single database given to the constructor.
 */
package app.db.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.db.entity.SymetoLink;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SymetoLinkDaoImpl implements SymetoLinkDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter insertionAdapter;

    public final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Rewrites every column of the row whose uid matches the entity's uid.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Returns all rows, highest uid first; an empty table gives an empty list, never null.
     */
    @Override
    public List<SymetoLink> getAll() {
        final String sql = "SELECT * FROM DB_SymetoLink ORDER BY uid DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor boxedCursor = DBUtil.query(database, statement, false, null);
        try {
            // Positions are resolved once before the loop; a missing column throws before any row
            // is read.
            final int uidIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "uid");
            final int whatsappPhoneIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "whatsapp_phone");
            final int whatsappTextIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "whatsapp_text");
            final int whatsappLinkIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "whatsapp_link");
            final int symetoLinkIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "symeto_link");
            final List<SymetoLink> result = new ArrayList<SymetoLink>(boxedCursor.getCount());
            while (boxedCursor.moveToNext()) {
                final SymetoLink item;
                item = new SymetoLink();
                final int uid;
                uid = boxedCursor.getInt(uidIndex);
                item.uid = uid;
                final String whatsappPhone;
                // Each text column is checked with isNull first, so an absent value reaches the
                // entity as null rather than going through getString.
                if (boxedCursor.isNull(whatsappPhoneIndex)) {
                    whatsappPhone = null;
                } else {
                    whatsappPhone = boxedCursor.getString(whatsappPhoneIndex);
                }
                item.setWhatsappPhone(whatsappPhone);
                final String whatsappText;
                if (boxedCursor.isNull(whatsappTextIndex)) {
                    whatsappText = null;
                } else {
                    whatsappText = boxedCursor.getString(whatsappTextIndex);
                }
                item.setWhatsappText(whatsappText);
                final String whatsappLink;
                if (boxedCursor.isNull(whatsappLinkIndex)) {
                    whatsappLink = null;
                } else {
                    whatsappLink = boxedCursor.getString(whatsappLinkIndex);
                }
                item.setWhatsappLink(whatsappLink);
                final String symetoLink;
                if (boxedCursor.isNull(symetoLinkIndex)) {
                    symetoLink = null;
                } else {
                    symetoLink = boxedCursor.getString(symetoLinkIndex);
                }
                item.setSymetoLink(symetoLink);
                result.add(item);
            }
            return result;
        } finally {
            boxedCursor.close();
            statement.release();
        }
    }

    /**
     * Deletes each entity by uid in one transaction; if any deletion throws, none of them are
     * committed, and an empty call runs no statement.
     */
    @Override
    public void delete(SymetoLink... symetoLink) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(symetoLink);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates each entity in one transaction; an entity whose uid matches no row changes nothing
     * and raises no error, while a constraint failure aborts the statement, throws, and rolls back
     * the updates already made in the batch.
     */
    @Override
    public void update(SymetoLink... symetoLink) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(symetoLink);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the first row whose whatsapp_link equals the argument, or null when none does.
     */
    @Override
    public SymetoLink findByLink(String whatsapp_link) {
        final String sql = "select * FROM DB_SymetoLink WHERE whatsapp_link = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null argument is bound as SQL NULL, and since whatsapp_link = NULL is never true in
        // SQL, findByLink(null) returns null even when rows with a NULL link exist.
        if (whatsapp_link == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, whatsapp_link);
        }
        database.assertNotSuspendingTransaction();
        final Cursor boxedCursor = DBUtil.query(database, statement, false, null);
        try {
            final int uidIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "uid");
            final int whatsappPhoneIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "whatsapp_phone");
            final int whatsappTextIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "whatsapp_text");
            final int whatsappLinkIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "whatsapp_link");
            final int symetoLinkIndex = CursorUtil.getColumnIndexOrThrow(boxedCursor, "symeto_link");
            final SymetoLink result;
            // Only the first row is mapped; other rows sharing the same link are ignored.
            if (boxedCursor.moveToFirst()) {
                result = new SymetoLink();
                final int uid;
                uid = boxedCursor.getInt(uidIndex);
                result.uid = uid;
                final String whatsappPhone;
                if (boxedCursor.isNull(whatsappPhoneIndex)) {
                    whatsappPhone = null;
                } else {
                    whatsappPhone = boxedCursor.getString(whatsappPhoneIndex);
                }
                result.setWhatsappPhone(whatsappPhone);
                final String whatsappText;
                if (boxedCursor.isNull(whatsappTextIndex)) {
                    whatsappText = null;
                } else {
                    whatsappText = boxedCursor.getString(whatsappTextIndex);
                }
                result.setWhatsappText(whatsappText);
                final String whatsappLink;
                if (boxedCursor.isNull(whatsappLinkIndex)) {
                    whatsappLink = null;
                } else {
                    whatsappLink = boxedCursor.getString(whatsappLinkIndex);
                }
                result.setWhatsappLink(whatsappLink);
                final String symetoLink;
                if (boxedCursor.isNull(symetoLinkIndex)) {
                    symetoLink = null;
                } else {
                    symetoLink = boxedCursor.getString(symetoLinkIndex);
                }
                result.setSymetoLink(symetoLink);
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
     * Throws on the main thread, then inserts inside a transaction that is rolled back if the
     * adapter throws.
     */
    @Override
    public void insert(SymetoLink symetoLink) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertionAdapter.insert(symetoLink);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Builds the three adapters once; each keeps its SQL and binding rules and is reused on every
     * call.
     */
    public SymetoLinkDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SymetoLink>(__db) {
            @Override
            public String createQuery() {
                // nullif maps a bound uid of 0 to NULL, so an entity whose uid is still 0 is
                // written without a uid value of its own; a nonzero uid is written as is and,
                // under OR REPLACE, replaces any row it conflicts with.
                return "INSERT OR REPLACE INTO `DB_SymetoLink` (`uid`,`whatsapp_phone`,`whatsapp_text`,`whatsapp_link`,`symeto_link`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SymetoLink value) {
                // Binding positions follow the column list in the query: 1 uid, 2 phone, 3 text, 4
                // link, 5 symeto link.
                stmt.bindLong(1, value.uid);
                if (value.whatsappPhone == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.whatsappPhone);
                }
                if (value.whatsappText == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.whatsappText);
                }
                if (value.whatsappLink == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.whatsappLink);
                }
                if (value.symetoLink == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.symetoLink);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SymetoLink>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `DB_SymetoLink` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SymetoLink value) {
                // Only uid selects the row, so the text fields play no part in deletion.
                stmt.bindLong(1, value.uid);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SymetoLink>(__db) {
            @Override
            public String createQuery() {
                // uid is both set and used to select the row, and both placeholders receive the
                // same value, so an update never moves a row to a different key.
                return "UPDATE OR ABORT `DB_SymetoLink` SET `uid` = ?,`whatsapp_phone` = ?,`whatsapp_text` = ?,`whatsapp_link` = ?,`symeto_link` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SymetoLink value) {
                stmt.bindLong(1, value.uid);
                if (value.whatsappPhone == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.whatsappPhone);
                }
                if (value.whatsappText == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.whatsappText);
                }
                if (value.whatsappLink == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.whatsappLink);
                }
                if (value.symetoLink == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.symetoLink);
                }
                // Position 6 is the WHERE uid; for an entity with uid 7 the statement becomes SET
                // uid = 7, ... WHERE uid = 7, so only that row changes.
                stmt.bindLong(6, value.uid);
            }
        };
    }
}
