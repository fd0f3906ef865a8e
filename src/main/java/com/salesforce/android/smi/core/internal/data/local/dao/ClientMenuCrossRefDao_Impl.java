/*
 * Writes rows that link a subject to an optionId into SQLite through Room. The constructor builds
 * four statement adapters, one per SQL form. Each adapter binds subject to the first placeholder
 * and optionId to the second, and a null getter value is bound as SQL NULL. Every public write
 * passes a Callable to CoroutinesRoom.execute, and that Callable wraps its single adapter call in
 * begin, setTransactionSuccessful and end. If the call throws, the transaction is never marked
 * successful and rolls back. save goes to the replace adapter, insert goes to the ignore adapter,
 * and the list overloads return one result per element.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseClientMenuOptionItemCrossRef;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class ClientMenuCrossRefDao_Impl extends ClientMenuCrossRefDao {
  private final RoomDatabase database;

  /**
   * Backs both insert overloads. A pair that already exists is skipped rather than raising an
   * error, and Room reports -1 as that row's id.
   */
  private final EntityInsertionAdapter insertIgnoreAdapter;

  /**
   * Backs both save overloads. A conflicting row is deleted and the new one written, so save
   * returns a fresh row id even for a pair already stored.
   */
  private final EntityInsertionAdapter insertReplaceAdapter;

  /**
   * Matches on both columns, so a delete needs the exact subject and optionId pair. handle returns
   * the number of rows removed, which is 0 when the pair is absent.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Binds the same pair into both SET and WHERE, so a matching row is rewritten with identical
   * values. The returned count tells how many rows held that pair. OR ABORT makes a constraint
   * failure throw.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public ClientMenuCrossRefDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertIgnoreAdapter = new EntityInsertionAdapter<DatabaseClientMenuOptionItemCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseClientMenuOptionItemCrossRef` (`subject`,`optionId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenuOptionItemCrossRef value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
      }
    };
    this.insertReplaceAdapter = new EntityInsertionAdapter<DatabaseClientMenuOptionItemCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DatabaseClientMenuOptionItemCrossRef` (`subject`,`optionId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenuOptionItemCrossRef value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseClientMenuOptionItemCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseClientMenuOptionItemCrossRef` WHERE `subject` = ? AND `optionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenuOptionItemCrossRef value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseClientMenuOptionItemCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseClientMenuOptionItemCrossRef` SET `subject` = ?,`optionId` = ? WHERE `subject` = ? AND `optionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenuOptionItemCrossRef value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
        // Placeholders 3 and 4 repeat the getters used for SET, so the WHERE clause finds the row
        // by the very values being written.
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOptionId());
        }
      }
    };
  }

  @Override
  public Object save(final DatabaseClientMenuOptionItemCrossRef ref,
      Continuation<? super Long> $completion) {
    // The true flag runs the Callable on Room's transaction path. The Callable still opens its own
    // transaction around the one statement.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          long _result = insertReplaceAdapter.insertAndReturnId(ref);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final DatabaseClientMenuOptionItemCrossRef ref,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          int _total = deleteAdapter.handle(ref);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseClientMenuOptionItemCrossRef ref,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Example: inserting a pair that is already stored yields -1 here, while save on the
          // same pair yields a new row id.
          long _result = insertIgnoreAdapter.insertAndReturnId(ref);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object save(final List<DatabaseClientMenuOptionItemCrossRef> refs,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // The whole list shares one transaction, so a failure on any element also rolls back the
          // rows written earlier in this call. The returned ids follow the list order.
          List<Long> _result = insertReplaceAdapter.insertAndReturnIdsList(refs);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseClientMenuOptionItemCrossRef ref,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          int _total = updateAdapter.handle(ref);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends DatabaseClientMenuOptionItemCrossRef> refs,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // A duplicate is reported as -1 at its own position. For example, the list [a, a] gives
          // [id, -1], because the second a conflicts with the row just inserted by the first.
          List<Long> _result = insertIgnoreAdapter.insertAndReturnIdsList(refs);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Reports no converter classes, since both columns are bound and read as plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
