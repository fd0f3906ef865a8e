/*
 * Stores the outcome of a form record operation in the DatabaseRecordResult table for
 * FormRecordResultDao: parent entry id, record reference, a created flag and a result message. The
 * constructor prepares insert, delete and update adapters on one RoomDatabase. Each public method
 * runs one adapter in a transaction through CoroutinesRoom.execute as a suspending call. Update
 * and delete locate rows by parentEntryId, and inserts skip rows that conflict with a constraint.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseRecordResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class FormRecordResultDao_Impl extends FormRecordResultDao {
  /**
   * All adapters are bound to this database, and each method begins and ends its transaction on
   * it.
   */
  private final RoomDatabase roomDatabase;

  private final EntityInsertionAdapter<DatabaseRecordResult> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseRecordResult> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseRecordResult> updateAdapter;

  public FormRecordResultDao_Impl(RoomDatabase database) {
    this.roomDatabase = database;
    this.insertionAdapter = new EntityInsertionAdapter<DatabaseRecordResult>(database) {
      @Override
      public String createQuery() {
        // The column order sets bind indexes 1 to 4. OR IGNORE leaves a conflicting existing row
        // untouched, and the insert reports -1.
        return "INSERT OR IGNORE INTO `DatabaseRecordResult` (`parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseRecordResult value) {
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
        if (value.getRecordReferenceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecordReferenceId());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0. As a primitive, it is never bound as NULL.
        final int created;
        created = value.isCreated() ? 1 : 0;
        stmt.bindLong(3, created);
        if (value.getResultMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResultMessage());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseRecordResult>(database) {
      @Override
      public String createQuery() {
        // A null parentEntryId binds NULL, which never equals anything in SQL, so such an object
        // deletes no rows.
        return "DELETE FROM `DatabaseRecordResult` WHERE `parentEntryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseRecordResult value) {
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseRecordResult>(database) {
      @Override
      public String createQuery() {
        // Five parameters: four new column values, then the WHERE key. OR ABORT raises an
        // exception on a constraint violation, and the surrounding transaction rolls it back.
        return "UPDATE OR ABORT `DatabaseRecordResult` SET `parentEntryId` = ?,`recordReferenceId` = ?,`isCreated` = ?,`resultMessage` = ? WHERE `parentEntryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseRecordResult value) {
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
        if (value.getRecordReferenceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecordReferenceId());
        }
        final int created;
        // Same 1/0 encoding as the insert, so updated rows read back the same way as inserted
        // ones.
        created = value.isCreated() ? 1 : 0;
        stmt.bindLong(3, created);
        if (value.getResultMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResultMessage());
        }
        // The WHERE key reuses parentEntryId, so the key column is rewritten to its own value and
        // only the other three columns can change.
        if (value.getParentEntryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentEntryId());
        }
      }
    };
  }

  /**
   * Empty because the boolean is encoded inline and the other columns are text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseRecordResult recordResult,
      Continuation<? super Long> continuation) {
    // Room runs the block as a transaction off the calling thread. The Object returned is the
    // result or the suspension marker.
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the adapter throws, the success mark is skipped and endTransaction in finally rolls
        // back. The result is the new row id, or -1 for an ignored row.
        roomDatabase.beginTransaction();
        try {
          long result = insertionAdapter.insertAndReturnId(recordResult);
          roomDatabase.setTransactionSuccessful();
          return result;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseRecordResult recordResult,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        roomDatabase.beginTransaction();
        try {
          // Returns the number of rows changed, which is 0 when no row has this parentEntryId.
          int total = updateAdapter.handle(recordResult);
          roomDatabase.setTransactionSuccessful();
          return total;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseRecordResult recordResult,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        roomDatabase.beginTransaction();
        try {
          // Returns the number of rows removed for this parentEntryId.
          int total = deletionAdapter.handle(recordResult);
          roomDatabase.setTransactionSuccessful();
          return total;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseRecordResult> recordResults,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        roomDatabase.beginTransaction();
        try {
          // All inserts share one transaction, so an exception anywhere undoes them all. Ignored
          // rows give -1 at the matching list position.
          List<Long> result = insertionAdapter.insertAndReturnIdsList(recordResults);
          roomDatabase.setTransactionSuccessful();
          return result;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }
}
