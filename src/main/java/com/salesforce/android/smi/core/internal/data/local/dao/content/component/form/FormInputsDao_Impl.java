/*
 * Stores form input headers in the DatabaseFormInputs table for FormInputsDao: parent entry id,
 * form title and message. It offers single and list inserts, update and delete as suspending
 * calls. The constructor builds insert, delete and update adapters over one RoomDatabase, and each
 * method runs its adapter inside a transaction through CoroutinesRoom.execute. Update and delete
 * find rows by parentEntryId, and inserts skip rows that conflict with a constraint.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputs;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class FormInputsDao_Impl extends FormInputsDao {
  /**
   * All adapters are bound to this database, and each method begins and ends its transaction on
   * it.
   */
  private final RoomDatabase roomDatabase;

  private final EntityInsertionAdapter<DatabaseFormInputs> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseFormInputs> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseFormInputs> updateAdapter;

  public FormInputsDao_Impl(RoomDatabase database) {
    this.roomDatabase = database;
    this.insertionAdapter = new EntityInsertionAdapter<DatabaseFormInputs>(database) {
      @Override
      public String createQuery() {
        // A row that conflicts with a key or unique constraint is dropped, not replaced: the
        // stored row stays as it was and the insert reports -1.
        return "INSERT OR IGNORE INTO `DatabaseFormInputs` (`parentEntryId`,`formTitle`,`message`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseFormInputs value) {
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
        if (value.getFormTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormTitle());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseFormInputs>(database) {
      @Override
      public String createQuery() {
        // Deletes every row whose parentEntryId equals the object's. A null parentEntryId binds
        // NULL, which never compares equal in SQL, so nothing is deleted and the count is 0.
        return "DELETE FROM `DatabaseFormInputs` WHERE `parentEntryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseFormInputs value) {
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseFormInputs>(database) {
      @Override
      public String createQuery() {
        // Parameter 4 is the WHERE key, and binding the same parentEntryId to 1 and 4 leaves the
        // key unchanged. OR ABORT turns a constraint violation into an exception.
        return "UPDATE OR ABORT `DatabaseFormInputs` SET `parentEntryId` = ?,`formTitle` = ?,`message` = ? WHERE `parentEntryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseFormInputs value) {
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
        if (value.getFormTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormTitle());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        // Same null handling as parameter 1: a null key matches no row, so the update reports 0.
        if (value.getParentEntryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentEntryId());
        }
      }
    };
  }

  /**
   * No converters are needed because every column is plain text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseFormInputs formInput,
      Continuation<? super Long> continuation) {
    // Room runs the block as a transaction off the caller's thread. The returned Object is the
    // suspend result or the suspension marker.
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If setTransactionSuccessful is never reached, endTransaction rolls back. The result is
        // the new row id, or -1 if the row was ignored.
        roomDatabase.beginTransaction();
        try {
          long result = insertionAdapter.insertAndReturnId(formInput);
          roomDatabase.setTransactionSuccessful();
          return result;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseFormInputs formInput,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        roomDatabase.beginTransaction();
        try {
          // The number of rows whose parentEntryId matched.
          int total = updateAdapter.handle(formInput);
          roomDatabase.setTransactionSuccessful();
          return total;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseFormInputs formInput,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        roomDatabase.beginTransaction();
        try {
          // The number of rows removed for this parentEntryId.
          int total = deletionAdapter.handle(formInput);
          roomDatabase.setTransactionSuccessful();
          return total;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseFormInputs> formInputs,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        roomDatabase.beginTransaction();
        try {
          // One transaction covers the whole list: an exception on one row rolls back every row.
          // An ignored row just yields -1 at its position.
          List<Long> result = insertionAdapter.insertAndReturnIdsList(formInputs);
          roomDatabase.setTransactionSuccessful();
          return result;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }
}
