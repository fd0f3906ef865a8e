/*
 * Room database with one table, DatabaseAuthorizationToken, which holds a JWT, a refresh token, a
 * last event id and an authenticated flag. createOpenHelper builds the open callback that creates
 * this schema, checks it against the expected column layout and passes lifecycle events to any
 * registered callbacks. onOpen stores the database and starts the invalidation tracker, which
 * watches only this table. getAuthorizationDao lazily builds one shared DAO over this instance,
 * and clearAllTables empties the table inside a transaction.
 */
package com.salesforce.android.smi.core.internal.data.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import app.conversation.dao.AuthTokenDaoBase;
import app.conversation.dao.AuthTokenRoomDao;
import room.DatabaseConfiguration;
import room.MapMode;
import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;
import util.DbUtil;
import util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthorizationDatabase_Impl extends AuthorizationDatabase {
  // Volatile so that the unlocked first read in getAuthorizationDao sees a DAO that another thread
  // has fully published.
  private volatile AuthTokenDaoBase authorizationDao;

  @Override
  public AuthTokenDaoBase getAuthorizationDao() {
    if (authorizationDao != null) {
      return authorizationDao;
    } else {
      synchronized(this) {
        // This is double-checked locking: the second null test runs under the lock, so two threads
        // that both pass the first test still create only one AuthTokenRoomDao.
        if(authorizationDao == null) {
          authorizationDao = new AuthTokenRoomDao(this);
        }
        return authorizationDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // A blocking DELETE may not run on the main thread, so this check rejects such calls before
    // the database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction, so endTransaction in the finally block rolls it back if
      // the code throws before setTransactionSuccessful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DatabaseAuthorizationToken`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Reclaim the freed space once no transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when the caller has no
      // transaction of its own open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker watches
    // DatabaseAuthorizationToken alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DatabaseAuthorizationToken");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash passed after the callback matches the identity hash that createAllTables
    // writes into room_master_table.
    final MapMode _openCallback = new MapMode(configuration, new MapMode.Callback(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // isAuthenticated is the whole primary key, so there can be at most one row per flag
        // value, for example one authenticated and one unauthenticated token.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseAuthorizationToken` (`jwt` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `lastEventId` TEXT NOT NULL DEFAULT '0', `isAuthenticated` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`isAuthenticated`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '011ff6707b1816ff75f2855ad308d145')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseAuthorizationToken`");
        // mCallbacks is null when none are registered; otherwise each callback learns that the
        // table was dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so they work on the database
        // that has just been opened.
        mDatabase = _db;
        initInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DbUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public MapMode.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected layout mirrors the DDL above: only isAuthenticated has a primary-key
        // position of 1, and the defaults '0' and false match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDatabaseAuthorizationToken = new HashMap<String, TableInfo.Column>(4);
        _columnsDatabaseAuthorizationToken.put("jwt", new TableInfo.Column("jwt", "TEXT", true, 0, null, 1));
        _columnsDatabaseAuthorizationToken.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0, null, 1));
        _columnsDatabaseAuthorizationToken.put("lastEventId", new TableInfo.Column("lastEventId", "TEXT", true, 0, "'0'", 1));
        _columnsDatabaseAuthorizationToken.put("isAuthenticated", new TableInfo.Column("isAuthenticated", "INTEGER", true, 1, "false", 1));
        final HashSet _foreignKeysDatabaseAuthorizationToken = new HashSet<>(0);
        final HashSet _indicesDatabaseAuthorizationToken = new HashSet<>(0);
        final TableInfo _infoDatabaseAuthorizationToken = new TableInfo("DatabaseAuthorizationToken", _columnsDatabaseAuthorizationToken, _foreignKeysDatabaseAuthorizationToken, _indicesDatabaseAuthorizationToken);
        final TableInfo _existingDatabaseAuthorizationToken = TableInfo.read(_db, "DatabaseAuthorizationToken");
        // If the live table read by TableInfo.read differs in any way, validation fails and the
        // message includes both descriptions.
        if (!_infoDatabaseAuthorizationToken.equals(_existingDatabaseAuthorizationToken)) {
          return new MapMode.ValidationResult(false, "DatabaseAuthorizationToken(com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken).\n"
                  + " Expected:\n" + _infoDatabaseAuthorizationToken + "\n"
                  + " Found:\n" + _existingDatabaseAuthorizationToken);
        }
        return new MapMode.ValidationResult(true, null);
      }
    }, "011ff6707b1816ff75f2855ad308d145", "ebf4a29c7fa16934910b96b8c4b27ad2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List getAutoMigrations(Map map) {
    // This database defines no automatic migrations, so the list is empty and the map is not used.
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO type to the converters its implementation reports that it needs.
    _typeConvertersMap.put(AuthTokenDaoBase.class, AuthTokenRoomDao.requiredConverters());
    return _typeConvertersMap;
  }
}
