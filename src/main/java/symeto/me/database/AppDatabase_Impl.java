/*
 * A Room database implementation for two tables, DB_SymetoLink and DB_SendMessage, each with a uid
 * key and a unique text index. createOpenHelper wires a version-1 delegate into the SQLite open
 * helper, which creates the tables, stores an identity hash and, on open, checks the live schema
 * against the expected one. clearAllTables empties both tables in one transaction and then
 * compacts the file. Each DAO is built lazily on first request and reused after that.
 */
package symeto.me.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.SendMessageDao;
import app.db.dao.SendMessageDaoImpl;
import app.db.dao.SymetoLinkDao;
import app.db.dao.SymetoLinkDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the double-checked lazy init in symetoLinkDao() publishes a fully built DAO
   * to other threads.
   */
  public volatile SymetoLinkDao _symetoLinkDao;

  public volatile SendMessageDao _sendMessageDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The first hash string passed after the delegate must
    // match the value written into room_master_table, or Room treats the stored schema as
    // different.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and uid is assigned by AUTOINCREMENT. A new row therefore needs
        // all four text values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_SymetoLink` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `whatsapp_phone` TEXT NOT NULL, `whatsapp_text` TEXT NOT NULL, `whatsapp_link` TEXT NOT NULL, `symeto_link` TEXT NOT NULL)");
        // A second row with the same whatsapp_link violates this unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DB_SymetoLink_whatsapp_link` ON `DB_SymetoLink` (`whatsapp_link`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_SendMessage` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL)");
        // Message text is unique, so the same text cannot be stored twice.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DB_SendMessage_text` ON `DB_SendMessage` (`text`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash that Room reads back on later opens to detect schema
        // changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a1c01d4ed2303192b3e5d0a61fa2a12')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DB_SymetoLink`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_SendMessage`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is assigned and the invalidation tracker initialised before any callback's
        // onOpen runs, so callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // After a migration, any full-text-search sync triggers Room may have left are dropped.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with TableInfo.read of the real
        // one. In each Column, true means NOT NULL and the number is the primary-key position. For
        // example, uid has position 1 and every other column has 0.
        final HashMap<String, TableInfo.Column> _columnsDBSymetoLink = new HashMap<String, TableInfo.Column>(5);
        _columnsDBSymetoLink.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSymetoLink.put("whatsapp_phone", new TableInfo.Column("whatsapp_phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSymetoLink.put("whatsapp_text", new TableInfo.Column("whatsapp_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSymetoLink.put("whatsapp_link", new TableInfo.Column("whatsapp_link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSymetoLink.put("symeto_link", new TableInfo.Column("symeto_link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBSymetoLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBSymetoLink = new HashSet<TableInfo.Index>(1);
        _indicesDBSymetoLink.add(new TableInfo.Index("index_DB_SymetoLink_whatsapp_link", true, Arrays.asList("whatsapp_link"), Arrays.asList("ASC")));
        final TableInfo _infoDBSymetoLink = new TableInfo("DB_SymetoLink", _columnsDBSymetoLink, _foreignKeysDBSymetoLink, _indicesDBSymetoLink);
        final TableInfo _existingDBSymetoLink = TableInfo.read(_db, "DB_SymetoLink");
        // A mismatch returns false with an Expected/Found description, and RoomOpenHelper then
        // refuses the open. DB_SendMessage is checked only after this table passes, so only the
        // first mismatch is reported.
        if (! _infoDBSymetoLink.equals(_existingDBSymetoLink)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_SymetoLink(symeto.me.database.entity.SymetoLinkEntity).\n"
                  + " Expected:\n" + _infoDBSymetoLink + "\n"
                  + " Found:\n" + _existingDBSymetoLink);
        }
        final HashMap<String, TableInfo.Column> _columnsDBSendMessage = new HashMap<String, TableInfo.Column>(2);
        _columnsDBSendMessage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSendMessage.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBSendMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBSendMessage = new HashSet<TableInfo.Index>(1);
        _indicesDBSendMessage.add(new TableInfo.Index("index_DB_SendMessage_text", true, Arrays.asList("text"), Arrays.asList("ASC")));
        final TableInfo _infoDBSendMessage = new TableInfo("DB_SendMessage", _columnsDBSendMessage, _foreignKeysDBSendMessage, _indicesDBSendMessage);
        final TableInfo _existingDBSendMessage = TableInfo.read(_db, "DB_SendMessage");
        if (! _infoDBSendMessage.equals(_existingDBSendMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_SendMessage(symeto.me.database.entity.SendMessageEntity).\n"
                  + " Expected:\n" + _infoDBSendMessage + "\n"
                  + " Found:\n" + _existingDBSendMessage);
        }
        // Both tables matched, so the schema is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3a1c01d4ed2303192b3e5d0a61fa2a12", "e55e22ecbbd012ebc0bbb629544e3c4e");
    // The SQLite configuration reuses Room's context and file name, and it routes create, open and
    // upgrade events through _openCallback. The configured factory then produces the concrete
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // This passes on the main thread only because AppDatabase builds with allowMainThreadQueries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DB_SymetoLink`");
      _db.execSQL("DELETE FROM `DB_SendMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the write-ahead log is fully checkpointed. VACUUM runs only
      // when no outer transaction is still open, because SQLite rejects VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs type converters, so each maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(SymetoLinkDao.class, Collections.emptyList());
    _typeConverters.put(SendMessageDao.class, Collections.emptyList());
    return _typeConverters;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are defined, and the next method likewise returns an empty spec set.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker only watches writes to the two named
    // tables to notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DB_SymetoLink","DB_SendMessage");
  }

  @Override
  public SymetoLinkDao symetoLinkDao() {
    // The fast path returns without locking. The second null check inside the lock stops two
    // threads that both saw null from creating two DAOs.
    if (_symetoLinkDao != null) {
      return _symetoLinkDao;
    } else {
      synchronized(this) {
        if(_symetoLinkDao == null) {
          _symetoLinkDao = new SymetoLinkDaoImpl(this);
        }
        return _symetoLinkDao;
      }
    }
  }

  @Override
  public SendMessageDao sendMessageDao() {
    // Same double-checked lazy creation as symetoLinkDao(), guarded by the volatile
    // _sendMessageDao.
    if (_sendMessageDao != null) {
      return _sendMessageDao;
    } else {
      synchronized(this) {
        if(_sendMessageDao == null) {
          _sendMessageDao = new SendMessageDaoImpl(this);
        }
        return _sendMessageDao;
      }
    }
  }
}
