package app.conversation.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import room.EntityDeletionOrUpdateAdapter;
import room.EntityInsertionAdapter;
import room.RoomDatabase;
import room.RoomSQLiteQuery;
import room.SharedSQLiteStatement;

import roomutil.CursorUtil;
import roomutil.DBUtil;

import sqlite.SupportSQLiteStatement;

import entity.NotificationTokenEntity;

import app.conversation.entry.RegistrationStatus;

import coroutines.Continuation;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

public final class NotificationTokenDaoImpl
    extends NotificationTokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationTokenEntity> __insertionAdapterOfNotificationTokenEntity;

  private final EntityDeletionOrUpdateAdapter<NotificationTokenEntity> __deletionAdapterOfNotificationTokenEntity;

  private final EntityDeletionOrUpdateAdapter<NotificationTokenEntity> __updateAdapterOfNotificationTokenEntity;

  /**
   * Each shared statement is built from fixed SQL and reused across calls. Every method that takes
   * one passes it back through release in a finally block, so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteToken;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCapabilities;

  public NotificationTokenDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationTokenEntity = new EntityInsertionAdapter<NotificationTokenEntity>(__db) {
      @Override
      protected String e() {
        // Under INSERT OR IGNORE, a token that conflicts with an existing row is dropped and the
        // stored values stay. Changing a stored token has to go through the update adapter or the
        // single-field statements.
        return "INSERT OR IGNORE INTO `DatabaseNotificationToken` (`deviceId`,`deviceToken`,`appVersion`,`status`,`capabilitiesVersion`,`id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, NotificationTokenEntity entity) {
        bindToken(statement, entity);
      }

      // Binds six parameters in column order. Only appVersion is checked for null. The status is
      // written by name, for example Registered becomes "Registered", and the id is bound as a
      // long in slot 6.
      protected void bindToken(@NonNull SupportSQLiteStatement statement,
          @NonNull NotificationTokenEntity entity) {
        statement.bindString(1, entity.getDeviceId());
        statement.bindString(2, entity.getDeviceToken());
        if (entity.getAppVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAppVersion());
        }
        statement.bindString(4, __statusToString(entity.getStatus()));
        statement.bindString(5, entity.getCapabilitiesVersion());
        statement.bindLong(6, entity.getId());
      }
    };
    this.__deletionAdapterOfNotificationTokenEntity = new EntityDeletionOrUpdateAdapter<NotificationTokenEntity>(__db) {
      @Override
      protected String e() {
        // Deletes by the entity's own id, unlike deleteToken, whose SQL always targets id 1.
        return "DELETE FROM `DatabaseNotificationToken` WHERE `id` = ?";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, NotificationTokenEntity entity) {
        bindTokenId(statement, entity);
      }

      protected void bindTokenId(@NonNull SupportSQLiteStatement statement,
          @NonNull NotificationTokenEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfNotificationTokenEntity = new EntityDeletionOrUpdateAdapter<NotificationTokenEntity>(__db) {
      @Override
      protected String e() {
        // UPDATE OR ABORT fails the statement and undoes its own changes on a constraint conflict
        // instead of partially applying it.
        return "UPDATE OR ABORT `DatabaseNotificationToken` SET `deviceId` = ?,`deviceToken` = ?,`appVersion` = ?,`status` = ?,`capabilitiesVersion` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, NotificationTokenEntity entity) {
        bindTokenUpdate(statement, entity);
      }

      protected void bindTokenUpdate(@NonNull SupportSQLiteStatement statement,
          @NonNull NotificationTokenEntity entity) {
        // Slot 7 repeats the id for the WHERE clause. An entity with id 1 therefore rewrites row 1
        // and cannot change its own key, and if no row has that id nothing is changed.
        statement.bindString(1, entity.getDeviceId());
        statement.bindString(2, entity.getDeviceToken());
        if (entity.getAppVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAppVersion());
        }
        statement.bindString(4, __statusToString(entity.getStatus()));
        statement.bindString(5, entity.getCapabilitiesVersion());
        statement.bindLong(6, entity.getId());
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteToken = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        // The id is fixed at 1 here and in the two shared updates below, so each of them touches
        // at most one row and takes no key parameter.
        final String _query = "DELETE FROM DatabaseNotificationToken WHERE id=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        // The status is the only parameter, and updateStatus fills it with the enum's name.
        final String _query = "UPDATE DatabaseNotificationToken SET status=? WHERE id=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCapabilities = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE DatabaseNotificationToken SET capabilitiesVersion=? WHERE id=1";
        return _query;
      }
    };
  }

  /**
   * Writes the status as its constant name. The insert binder, the update binder and updateStatus
   * all use this mapping, so their stored text matches one of the two names that the reader
   * accepts.
   */
  private String __statusToString(@NonNull final RegistrationStatus _value) {
    switch (_value) {
      case Unregistered: return "Unregistered";
      case Registered: return "Registered";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Reverses __statusToString for text read from the status column. Any other string throws
   * IllegalArgumentException and fails the read, including one that differs only in case, such as
   * "registered", because the string switch is case-sensitive.
   */
  private RegistrationStatus __RegistrationStatus_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Unregistered": return RegistrationStatus.Unregistered;
      case "Registered": return RegistrationStatus.Registered;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final NotificationTokenEntity item, Continuation p1) {
    return insertToken(item, p1);
  }

  @Override
  public Object update(final NotificationTokenEntity item, Continuation p1) {
    return updateToken(item, p1);
  }

  /**
   * Inserts every entity inside one transactional execute call and resumes p1 with the list of
   * Longs from the adapter. Entities that conflict with existing rows are skipped under INSERT OR
   * IGNORE.
   */
  @Override
  public Object insertAll(final List<? extends NotificationTokenEntity> items, Continuation p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.e();
        try {
          final List<Long> _result = __insertionAdapterOfNotificationTokenEntity.l(items);
          __db.F();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteToken(Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteToken.b();
        try {
          // The call after J() runs only if J() returns normally, and the call in the inner
          // finally runs on every path before the statement is released.
          __db.e();
          try {
            final Integer _result = _stmt.J();
            __db.F();
            return _result;
          } finally {
            __db.j();
          }
        } finally {
          __preparedStmtOfDeleteToken.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getToken(Continuation<? super NotificationTokenEntity> p1) {
    final String _sql = "SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1";
    // The SQL has no placeholders, so the query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NotificationTokenEntity>() {
      @Override
      public NotificationTokenEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the cursor moves, and then used for
          // the single row.
          final int _cursorIndexOfDeviceId = CursorUtil.d(_cursor, "deviceId");
          final int _cursorIndexOfDeviceToken = CursorUtil.d(_cursor, "deviceToken");
          final int _cursorIndexOfAppVersion = CursorUtil.d(_cursor, "appVersion");
          final int _cursorIndexOfStatus = CursorUtil.d(_cursor, "status");
          final int _cursorIndexOfCapabilitiesVersion = CursorUtil.d(_cursor, "capabilitiesVersion");
          final int _cursorIndexOfId = CursorUtil.d(_cursor, "id");
          final NotificationTokenEntity _result;
          // moveToFirst returns false on an empty result, which makes the result null rather than
          // an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            final String _tmpDeviceToken;
            _tmpDeviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
            final String _tmpAppVersion;
            // Only appVersion is tested for NULL. The other text columns are read directly as
            // strings.
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final RegistrationStatus _tmpStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            // Turns the stored text back into the enum, so "Unregistered" gives
            // RegistrationStatus.Unregistered. Unknown text throws out of call.
            _tmpStatus = __RegistrationStatus_stringToEnum(_tmp);
            final String _tmpCapabilitiesVersion;
            _tmpCapabilitiesVersion = _cursor.getString(_cursorIndexOfCapabilitiesVersion);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new NotificationTokenEntity(_tmpDeviceId,_tmpDeviceToken,_tmpAppVersion,_tmpStatus,_tmpCapabilitiesVersion,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping a column throws, and then
          // the final call is made on the acquired query object.
          _cursor.close();
          _statement.k();
        }
      }
    }, p1);
  }

  @Override
  public Object updateCapabilities(final String capsVersion,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCapabilities.b();
        // The version fills the only placeholder in the shared UPDATE and is bound before the try
        // blocks are entered.
        _stmt.bindString(1, capsVersion);
        try {
          __db.e();
          try {
            final Integer _result = _stmt.J();
            __db.F();
            return _result;
          } finally {
            __db.j();
          }
        } finally {
          __preparedStmtOfUpdateCapabilities.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatus(final RegistrationStatus status, Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.b();
        _stmt.bindString(1, __statusToString(status));
        try {
          __db.e();
          try {
            final Integer _result = _stmt.J();
            __db.F();
            return _result;
          } finally {
            __db.j();
          }
        } finally {
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, p1);
  }

  /**
   * Inserts one token and resumes p1 with the Long from the insertion adapter. Under INSERT OR
   * IGNORE, an existing row with the same id is left as it was.
   */
  public Object insertToken(final NotificationTokenEntity token, Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The call after the adapter call is reached only when the adapter returns normally, while
        // the call in finally is made on every path.
        __db.e();
        try {
          final Long _result = __insertionAdapterOfNotificationTokenEntity.k(token);
          __db.F();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }

  /**
   * Rewrites every column of the row whose id matches the entity's id, and resumes with the number
   * of rows affected. That number is zero when no row has that id.
   */
  public Object updateToken(final NotificationTokenEntity token, Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.e();
        try {
          final int _total = __updateAdapterOfNotificationTokenEntity.handle(token);
          __db.F();
          return _total;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }
}
