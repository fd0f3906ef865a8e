/*
 * Stores form input values in the DatabaseInputValue table for FormInputValueDao, with single and
 * list inserts plus update and delete, each as a suspending call. The constructor builds three
 * statement adapters over the shared RoomDatabase. Each public method hands its adapter work to
 * CoroutinesRoom.execute, which runs it inside an explicit begin, mark-successful and end
 * transaction. Rows are identified by the numeric id: inserts skip conflicting rows, while update
 * and delete match on id. The two enum fields are written as their constant names by the private
 * switch helpers, so no Room type converters are needed.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class FormInputValueDao_Impl extends FormInputValueDao {
  /**
   * All three adapters are bound to this database, and each method begins and ends its transaction
   * on it.
   */
  private final RoomDatabase roomDatabase;

  private final EntityInsertionAdapter<DatabaseInputValue> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseInputValue> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseInputValue> updateAdapter;

  public FormInputValueDao_Impl(RoomDatabase database) {
    this.roomDatabase = database;
    this.insertionAdapter = new EntityInsertionAdapter<DatabaseInputValue>(database) {
      @Override
      public String createQuery() {
        // The column order here sets the bind indexes 1 to 7 below. OR IGNORE skips a row that
        // breaks a key or unique constraint instead of failing. nullif turns an id of 0 into NULL,
        // so id 0 is inserted without a value of its own, while an id of 5 is written as 5.
        return "INSERT OR IGNORE INTO `DatabaseInputValue` (`parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseInputValue value) {
        // Each nullable field binds SQL NULL when it is null and its text otherwise. Each index
        // must match the column's position in the query above.
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
        if (value.getInputValueType() == null) {
          stmt.bindNull(2);
        } else {
          // The enum is stored as its constant name, so SingleInputValue becomes the text
          // SingleInputValue.
          stmt.bindString(2, inputValueTypeToString(value.getInputValueType()));
        }
        if (value.getInputValueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInputValueId());
        }
        if (value.getInputValueLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInputValueLabel());
        }
        if (value.getValueType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, valueTypeToString(value.getValueType()));
        }
        if (value.getValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue());
        }
        // id is a primitive, so it is always bound; the query's nullif is what turns 0 into NULL.
        stmt.bindLong(7, value.getId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseInputValue>(database) {
      @Override
      public String createQuery() {
        // Matches only on id, so the other fields of the passed object play no part in which row
        // is removed.
        return "DELETE FROM `DatabaseInputValue` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseInputValue value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseInputValue>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and surface as an exception,
        // which the caller's transaction then rolls back. The id is bound twice: once as the new
        // value and once as the WHERE key.
        return "UPDATE OR ABORT `DatabaseInputValue` SET `parentEntryId` = ?,`inputValueType` = ?,`inputValueId` = ?,`inputValueLabel` = ?,`valueType` = ?,`value` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseInputValue value) {
        if (value.getParentEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentEntryId());
        }
        if (value.getInputValueType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, inputValueTypeToString(value.getInputValueType()));
        }
        if (value.getInputValueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInputValueId());
        }
        if (value.getInputValueLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInputValueLabel());
        }
        if (value.getValueType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, valueTypeToString(value.getValueType()));
        }
        if (value.getValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue());
        }
        // Indexes 7 and 8 take the same id, so the row is found by its current id and that id
        // stays unchanged. An id with no matching row updates nothing.
        stmt.bindLong(7, value.getId());
        stmt.bindLong(8, value.getId());
      }
    };
  }

  /**
   * Empty because the only non-primitive, non-text columns are enums, and the private helpers
   * below convert those.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseInputValue inputValue,
      Continuation<? super Long> continuation) {
    // The true flag asks Room to run the block as a transaction off the calling thread. The Object
    // returned is either the result or the suspension marker, as with any Kotlin suspend function.
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back. The result is the new row id, or -1 when OR IGNORE skipped the
        // row.
        roomDatabase.beginTransaction();
        try {
          long result = insertionAdapter.insertAndReturnId(inputValue);
          roomDatabase.setTransactionSuccessful();
          return result;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseInputValue inputValue,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        roomDatabase.beginTransaction();
        try {
          // handle returns the number of rows changed, which is 0 when no row has this id.
          int total = updateAdapter.handle(inputValue);
          roomDatabase.setTransactionSuccessful();
          return total;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseInputValue inputValue,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        roomDatabase.beginTransaction();
        try {
          // Returns the count of rows removed: 1 for a matching id, 0 otherwise.
          int total = deletionAdapter.handle(inputValue);
          roomDatabase.setTransactionSuccessful();
          return total;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseInputValue> inputValues,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(roomDatabase, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        roomDatabase.beginTransaction();
        try {
          // Every row shares one transaction, so an exception on any row undoes the whole list.
          // Ignored rows get -1 in their slot, and the others get their new ids in input order.
          List<Long> result = insertionAdapter.insertAndReturnIdsList(inputValues);
          roomDatabase.setTransactionSuccessful();
          return result;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns null for null, although the bind code has already checked for null. A constant not
   * listed throws IllegalArgumentException, which fails the surrounding write.
   */
  private String inputValueTypeToString(InputValue.InputValueType type) {
    if (type == null) {
      return null;
    }
    switch (type) {
      case SingleInputValue: return "SingleInputValue";
      case SelectedOptionsInputValue: return "SelectedOptionsInputValue";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
    }
  }

  /**
   * Maps each value type to its name, for example DateTimeValue to the text DateTimeValue. A
   * constant added to the enum but not here throws.
   */
  private String valueTypeToString(Value.ValueType type) {
    if (type == null) {
      return null;
    }
    switch (type) {
      case TextValue: return "TextValue";
      case IntegerValue: return "IntegerValue";
      case DoubleValue: return "DoubleValue";
      case UrlValue: return "UrlValue";
      case DateValue: return "DateValue";
      case DateTimeValue: return "DateTimeValue";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
    }
  }
}
