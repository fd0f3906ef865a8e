/*
 * Persists form responses to the DatabaseFormResponse table through three statement adapters, one
 * each for insert, delete and update. The constructor builds all three once, over the same
 * RoomDatabase. Each public method wraps one adapter call in a suspending Room call that opens a
 * transaction, marks it successful only after the adapter returns, and ends it in a finally block,
 * so a thrown error rolls the write back. The result type enum is written as text by a private
 * converter that both the insert and update bindings use.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FormResponseDao_Impl extends FormResponseDao {
  // Shared by all three adapters and used to begin, mark and end the transaction in every public
  // method.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseFormResponse> __insertionAdapterOfDatabaseFormResponse;

  private final EntityDeletionOrUpdateAdapter<DatabaseFormResponse> __deletionAdapterOfDatabaseFormResponse;

  private final EntityDeletionOrUpdateAdapter<DatabaseFormResponse> __updateAdapterOfDatabaseFormResponse;

  public FormResponseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseFormResponse = new EntityInsertionAdapter<DatabaseFormResponse>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that conflicts with an existing one instead of throwing, and the
        // insert then reports -1 rather than a new row id.
        return "INSERT OR IGNORE INTO `DatabaseFormResponse` (`parentEntryId`,`resultType`,`formTitle`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseFormResponse value) {
        // Placeholders are numbered from 1 in the column order of the query; each nullable field
        // binds SQL NULL instead of passing null to bindString.
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
        if (value.getResultType() == null) {
          stmt.bindNull(2);
        } else {
          // The enum is stored as its constant name, so FormResultType.FormErrorResult becomes the
          // text FormErrorResult.
          final String _tmp = __FormResultType_enumToString(value.getResultType());
          stmt.bindString(2, _tmp);
        }
        if (value.getFormTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormTitle());
        }
      }
    };
    this.__deletionAdapterOfDatabaseFormResponse = new EntityDeletionOrUpdateAdapter<DatabaseFormResponse>(__db) {
      @Override
      public String createQuery() {
        // Only parentEntryId is bound, so deletion matches rows on that column alone and the other
        // fields of the passed object play no part.
        return "DELETE FROM `DatabaseFormResponse` WHERE `parentEntryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseFormResponse value) {
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
      }
    };
    this.__updateAdapterOfDatabaseFormResponse = new EntityDeletionOrUpdateAdapter<DatabaseFormResponse>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // update and so rolls the change back.
        return "UPDATE OR ABORT `DatabaseFormResponse` SET `parentEntryId` = ?,`resultType` = ?,`formTitle` = ? WHERE `parentEntryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseFormResponse value) {
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
        if (value.getResultType() == null) {
          stmt.bindNull(2);
        } else {
          final String _tmp = __FormResultType_enumToString(value.getResultType());
          stmt.bindString(2, _tmp);
        }
        if (value.getFormTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormTitle());
        }
        // The WHERE placeholder takes the same parentEntryId as the SET clause, so an update
        // rewrites resultType and formTitle but never moves a row to another key; an object with
        // id e1 only changes the row already stored as e1.
        if (value.getParentEntryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentEntryId());
        }
      }
    };
  }

  // Empty because no converter class is needed; the one enum column is converted by the private
  // method at the end of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object delete(final DatabaseFormResponse formResponse,
      Continuation<? super Integer> $completion) {
    // The true flag tells Room the block is transactional; $completion resumes with the number of
    // rows removed, 0 when no row matched.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The order is begin, mark successful, then end in finally: if the adapter throws,
        // endTransaction runs without the success mark and the change is discarded.
        __db.beginTransaction();
        try {
          int _result = __deletionAdapterOfDatabaseFormResponse.handle(formResponse);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseFormResponse formResponse,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the new row id, or -1 when OR IGNORE skipped the row.
          long _result = __insertionAdapterOfDatabaseFormResponse.insertAndReturnId(formResponse);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseFormResponse formResponse,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the number of rows changed, 0 when no row has this parentEntryId.
          int _result = __updateAdapterOfDatabaseFormResponse.handle(formResponse);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends DatabaseFormResponse> formResponses,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list, so an exception on any element discards every
          // insert from this call; ids come back in input order, with -1 for each ignored row.
          List<Long> _result = __insertionAdapterOfDatabaseFormResponse.insertAndReturnIdsList(formResponses);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Null input returns null, though both callers bind NULL before calling; each listed constant
  // maps to its exact name, and a constant missing from the switch throws, aborting the enclosing
  // write.
  private String __FormResultType_enumToString(FormResult.FormResultType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case FormRecordsResult:
        return "FormRecordsResult";
        case FormErrorResult:
        return "FormErrorResult";
        case FormInputsResponse:
        return "FormInputsResponse";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }
}
