/*
 * Stores, changes, removes and looks up participant rows in a Room-managed SQLite table, matching
 * rows by the subject column. The constructor builds three statement adapters (insert-or-ignore,
 * delete by subject, update by subject), and each one binds a DatabaseParticipant's fields to
 * positional parameters. The insert, delete and update methods run those adapters inside a write
 * transaction through CoroutinesRoom. The read method runs a SELECT and maps the first row back
 * into a DatabaseParticipant. Every method works on the single RoomDatabase passed to the
 * constructor and returns Object, because its real result goes through the supplied Continuation.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ParticipantDao_Impl extends ParticipantDao {
  // Every adapter and query uses this database, and each transaction begun on it is ended in a
  // finally block.
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapterOfDatabaseParticipant;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfDatabaseParticipant;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfDatabaseParticipant;

  public ParticipantDao_Impl(RoomDatabase database) {
    this.database = database;
    // OR IGNORE means a row that breaks a table constraint is skipped instead of replacing the
    // stored row, and SQLite then reports the row id as -1 for it.
    this.insertionAdapterOfDatabaseParticipant = new EntityInsertionAdapter<DatabaseParticipant>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseParticipant` (`subject`,`isLocal`,`app`,`role`,`context`,`displayName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseParticipant value) {
        // A null string is bound as SQL NULL rather than throwing. Columns 3 to 6 below follow the
        // same pattern.
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0. The read method turns any
        // nonzero value back into true.
        _tmp = value.isLocal() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getApp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApp());
        }
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
        if (value.getContext() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContext());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
      }
    };
    // Only subject is bound, so the participant's other fields play no part in which row is
    // deleted. A null subject binds NULL, and `subject = NULL` is never true in SQL, so nothing is
    // deleted.
    this.deletionAdapterOfDatabaseParticipant = new EntityDeletionOrUpdateAdapter<DatabaseParticipant>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseParticipant` WHERE `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseParticipant value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
      }
    };
    // Seven placeholders are used: six SET values and then subject again for the WHERE clause. OR
    // ABORT makes a constraint violation undo this statement and throw.
    this.updateAdapterOfDatabaseParticipant = new EntityDeletionOrUpdateAdapter<DatabaseParticipant>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseParticipant` SET `subject` = ?,`isLocal` = ?,`app` = ?,`role` = ?,`context` = ?,`displayName` = ? WHERE `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseParticipant value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        final int _tmp;
        _tmp = value.isLocal() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getApp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApp());
        }
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
        if (value.getContext() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContext());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        // Parameter 7 must repeat the subject. Because of this, an update can only rewrite a row
        // that already has this subject, and a subject that is not stored updates zero rows.
        if (value.getSubject() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubject());
        }
      }
    };
  }

  @Override
  public Object insert(final DatabaseParticipant participant,
      Continuation<? super Long> continuation) {
    // Passing true tells CoroutinesRoom that the callable writes and runs in a transaction, so
    // Room dispatches it accordingly.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        long _result;
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // work back. The exception then reaches the caller through the continuation.
        database.beginTransaction();
        try {
          _result = insertionAdapterOfDatabaseParticipant.insertAndReturnId(participant);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return _result;
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseParticipant> participants,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        List<Long> _result;
        database.beginTransaction();
        try {
          // The ids come back in the same order as the input list, with -1 for any ignored row.
          // All rows share one transaction, so an exception partway through rolls back every row
          // in the list.
          _result = insertionAdapterOfDatabaseParticipant.insertAndReturnIdsList(participants);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return _result;
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseParticipant participant,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // handle returns the number of rows affected. Deleting a stored subject gives 1, and
        // deleting an unknown subject gives 0.
        int _total = 0;
        database.beginTransaction();
        try {
          _total +=deletionAdapterOfDatabaseParticipant.handle(participant);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return _total;
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseParticipant participant,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        database.beginTransaction();
        try {
          // The count is 0 when no row has the participant's subject, and 1 when the row was
          // rewritten.
          _total +=updateAdapterOfDatabaseParticipant.handle(participant);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return _total;
      }
    }, continuation);
  }

  @Override
  public Object read(final String id,
      Continuation<? super DatabaseParticipant> continuation) {
    final String _sql = "SELECT * FROM DatabaseParticipant WHERE subject = ?";
    // The query is taken from Room's pool with one argument slot. It must be released exactly
    // once, which the finally block in call does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the lookup returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room ties this signal to the coroutine, so cancelling the caller can abort a running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DatabaseParticipant>() {
      @Override
      public DatabaseParticipant call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name rather than assumed from SELECT *. A missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final DatabaseParticipant _result;
          // Only the first row is read. An empty result gives null rather than an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final boolean _tmpIsLocal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
            // Any nonzero stored value becomes true. For example, 1 becomes true and 0 becomes
            // false.
            _tmpIsLocal = _tmp != 0;
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final String _tmpContext;
            if (_cursor.isNull(_cursorIndexOfContext)) {
              _tmpContext = null;
            } else {
              _tmpContext = _cursor.getString(_cursorIndexOfContext);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result = new DatabaseParticipant(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to the pool even when mapping throws.
          // After this point the statement must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The list is empty because every column maps directly to a String or a boolean stored as an
  // integer, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
