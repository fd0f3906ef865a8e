/*
 * Reads and writes authorization token rows in the SQLite table DatabaseAuthorizationToken, as
 * Room suspend functions that each run through CoroutinesRoom.execute. The constructor builds the
 * insert, delete and update adapters and one shared delete statement once, and every call reuses
 * them. Writes run inside an explicit transaction that commits only when the statement finishes
 * without throwing. Deletes and updates find their row by the isAuthenticated flag alone, which is
 * stored as the integer 1 or 0. Reads return at most one row for a given flag, or null when no row
 * matches.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken;
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class AuthorizationTokenDao_Impl extends AuthorizationTokenDao {
  /**
   * Every adapter, statement and transaction in this DAO runs against this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseAuthorizationToken> __insertionAdapterOfDatabaseAuthorizationToken;

  /**
   * Matches rows only by the isAuthenticated flag, so deleting a token removes every row with that
   * flag, whatever its jwt.
   */
  private final EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken> __deletionAdapterOfDatabaseAuthorizationToken;

  private final EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken> __updateAdapterOfDatabaseAuthorizationToken;

  private final EntityDeletionOrUpdateAdapter<AuthorizationLastEventIdUpdate> __updateAdapterOfAuthorizationLastEventIdUpdate;

  /**
   * Acquired and released on each call so the compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAuthenticated;

  public AuthorizationTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseAuthorizationToken = new EntityInsertionAdapter<DatabaseAuthorizationToken>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint instead of throwing, and
        // insertAndReturnId then returns -1 for it.
        return "INSERT OR IGNORE INTO `DatabaseAuthorizationToken` (`jwt`,`refreshToken`,`lastEventId`,`isAuthenticated`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseAuthorizationToken value) {
        // Nullable string fields are bound with bindNull so they are stored as SQL NULL.
        if (value.getJwt() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJwt());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefreshToken());
        }
        if (value.getLastEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastEventId());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is written as 1 for true and 0 for false.
        _tmp = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfDatabaseAuthorizationToken = new EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseAuthorizationToken` WHERE `isAuthenticated` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseAuthorizationToken value) {
        final int _tmp;
        // Only the flag is bound because it is the only value in the WHERE clause.
        _tmp = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(1, _tmp);
      }
    };
    this.__updateAdapterOfDatabaseAuthorizationToken = new EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement. The WHERE clause
        // uses the token's own flag, so the update rewrites the row that already has that flag.
        return "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `jwt` = ?,`refreshToken` = ?,`lastEventId` = ?,`isAuthenticated` = ? WHERE `isAuthenticated` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseAuthorizationToken value) {
        if (value.getJwt() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJwt());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefreshToken());
        }
        if (value.getLastEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastEventId());
        }
        final int _tmp;
        _tmp = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        // Parameter 5 repeats the flag from parameter 4. For example, a token with isAuthenticated
        // true sets the flag to 1 on the row where it is already 1, so an update can never move a
        // row to the other flag.
        _tmp_1 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__updateAdapterOfAuthorizationLastEventIdUpdate = new EntityDeletionOrUpdateAdapter<AuthorizationLastEventIdUpdate>(__db) {
      @Override
      public String createQuery() {
        // Partial update: only lastEventId changes, and jwt and refreshToken keep their stored
        // values.
        return "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `isAuthenticated` = ?,`lastEventId` = ? WHERE `isAuthenticated` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorizationLastEventIdUpdate value) {
        final int _tmp;
        _tmp = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        if (value.getLastEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastEventId());
        }
        final int _tmp_1;
        _tmp_1 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAuthenticated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike delete(token), the flag is the fixed literal 1, so no value is bound and only
        // authenticated rows are removed.
        final String _query = "DELETE FROM DatabaseAuthorizationToken WHERE isAuthenticated=1";
        return _query;
      }
    };
  }

  /**
   * No type converters are listed because every column is a string or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object delete(final DatabaseAuthorizationToken token,
      Continuation<? super Integer> continuation) {
    // Resolves to the number of rows deleted, which is 0 when no row has the token's flag.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __deletionAdapterOfDatabaseAuthorizationToken.handle(token);
          // Marking success before endTransaction commits the delete. If handle throws, this line
          // is skipped and endTransaction in finally rolls it back.
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteUserVerificationToken(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAuthenticated.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAuthenticated.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseAuthorizationToken token, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id, or -1 when OR IGNORE skipped the row.
          long _result = __insertionAdapterOfDatabaseAuthorizationToken.insertAndReturnId(token);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object read(final boolean isAuthenticated,
      Continuation<? super DatabaseAuthorizationToken> continuation) {
    // LIMIT 1 guarantees the cursor holds at most one row, even if several rows share the flag.
    final String _sql = "SELECT * FROM DatabaseAuthorizationToken WHERE isAuthenticated=? LIMIT 1";
    // Takes a pooled query with one argument slot. The finally block below releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isAuthenticated ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Lets cancelling the calling coroutine cancel the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs this read outside a transaction, unlike the write methods.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabaseAuthorizationToken>() {
      @Override
      public DatabaseAuthorizationToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a renamed or missing column throws here instead of
          // reading the wrong value.
          final int _cursorIndexOfJwt = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
          final int _cursorIndexOfLastEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEventId");
          final int _cursorIndexOfIsAuthenticated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthenticated");
          final DatabaseAuthorizationToken _result;
          // An empty result gives null rather than an exception, so callers must handle a missing
          // token.
          if (_cursor.moveToFirst()) {
            final String _tmpJwt;
            if (_cursor.isNull(_cursorIndexOfJwt)) {
              _tmpJwt = null;
            } else {
              _tmpJwt = _cursor.getString(_cursorIndexOfJwt);
            }
            final String _tmpRefreshToken;
            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
              _tmpRefreshToken = null;
            } else {
              _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            }
            final String _tmpLastEventId;
            if (_cursor.isNull(_cursorIndexOfLastEventId)) {
              _tmpLastEventId = null;
            } else {
              _tmpLastEventId = _cursor.getString(_cursorIndexOfLastEventId);
            }
            final boolean _tmpIsAuthenticated;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAuthenticated);
            // Any nonzero stored value reads as true, and 0 reads as false.
            _tmpIsAuthenticated = _tmp_1 != 0;
            _result = new DatabaseAuthorizationToken(_tmpJwt,_tmpRefreshToken,_tmpLastEventId,_tmpIsAuthenticated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseAuthorizationToken token,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Resolves to the number of rows changed, which is 0 when no row has the token's flag.
          int _total = __updateAdapterOfDatabaseAuthorizationToken.handle(token);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLastEventId(final AuthorizationLastEventIdUpdate update,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the same flag-based WHERE as update, and resolves to 0 when no row with that flag
          // exists.
          int _total = __updateAdapterOfAuthorizationLastEventIdUpdate.handle(update);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseAuthorizationToken> tokens,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one id per token in input order, with -1 for each skipped row. All inserts
          // share one transaction, so an exception rolls back every insert in the batch.
          List<Long> _result = __insertionAdapterOfDatabaseAuthorizationToken.insertAndReturnIdsList(tokens);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
