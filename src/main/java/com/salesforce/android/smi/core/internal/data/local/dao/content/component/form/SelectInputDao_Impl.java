/*
 * Stores select-type form inputs in the DatabaseSelectInput table. Deletion and update find a row
 * by the pair of id and parentSectionId. The constructor builds insert, delete and update
 * statement adapters over one shared RoomDatabase. Each public suspending method runs a single
 * adapter call inside a transaction that is committed only when the call returns normally.
 * Booleans are written as 0 or 1, and a private converter used by both the insert and update
 * bindings writes the input type enum as its constant name.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectInputDao_Impl extends SelectInputDao {
  // Shared by the three adapters and by the transaction handling in every public method.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseInput.DatabaseSelectInput> __insertionAdapterOfDatabaseSelectInput;

  private final EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseSelectInput> __deletionAdapterOfDatabaseSelectInput;

  private final EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseSelectInput> __updateAdapterOfDatabaseSelectInput;

  public SelectInputDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseSelectInput = new EntityInsertionAdapter<DatabaseInput.DatabaseSelectInput>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a conflicting row without throwing, and the insert returns -1 for it;
        // the eight placeholders follow the column list, with parentSectionId at index 1.
        return "INSERT OR IGNORE INTO `DatabaseSelectInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseInput.DatabaseSelectInput value) {
        // parentSectionId is bound without a null check, unlike the text columns that follow.
        stmt.bindLong(1, value.getParentSectionId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getHintText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHintText());
        }
        // required may be null, so it maps to three states: true binds 1, false binds 0 and null
        // binds NULL.
        final Integer _tmp;
        if (value.getRequired() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // multipleSelection has no null branch, so column 6 always receives 1 or 0 and is never
        // bound to NULL.
        final int _tmp_1;
        _tmp_1 = value.getMultipleSelection() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // An unset option index binds NULL; otherwise the number is stored as given, so index 2
        // stays 2.
        if (value.getSelectedOptionIndex() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSelectedOptionIndex());
        }
        if (value.getInputType() == null) {
          stmt.bindNull(8);
        } else {
          // The enum goes in as its constant name, so InputType.SelectInput becomes the text
          // SelectInput.
          final String _tmp_2 = __InputType_enumToString(value.getInputType());
          stmt.bindString(8, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfDatabaseSelectInput = new EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseSelectInput>(__db) {
      @Override
      public String createQuery() {
        // Both key parts must match, so deleting id a under section 7 leaves a row with id a under
        // section 8 untouched.
        return "DELETE FROM `DatabaseSelectInput` WHERE `id` = ? AND `parentSectionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseInput.DatabaseSelectInput value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Bound second to match the order of the WHERE clause, id first and parentSectionId
        // second.
        stmt.bindLong(2, value.getParentSectionId());
      }
    };
    this.__updateAdapterOfDatabaseSelectInput = new EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseSelectInput>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint violation, which leaves the transaction in update
        // unmarked, so the change rolls back.
        return "UPDATE OR ABORT `DatabaseSelectInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`multipleSelection` = ?,`selectedOptionIndex` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseInput.DatabaseSelectInput value) {
        stmt.bindLong(1, value.getParentSectionId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getHintText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHintText());
        }
        final Integer _tmp;
        if (value.getRequired() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.getMultipleSelection() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getSelectedOptionIndex() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSelectedOptionIndex());
        }
        if (value.getInputType() == null) {
          stmt.bindNull(8);
        } else {
          final String _tmp_2 = __InputType_enumToString(value.getInputType());
          stmt.bindString(8, _tmp_2);
        }
        // Placeholders 9 and 10 repeat id and parentSectionId for the WHERE clause, so the row is
        // found by the object's own key, and those two columns are rewritten with the values they
        // already hold.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
        stmt.bindLong(10, value.getParentSectionId());
      }
    };
  }

  // Empty because the boolean and enum columns are converted inline by this class rather than by a
  // converter class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object delete(final DatabaseInput.DatabaseSelectInput selectInput,
      Continuation<? super Integer> $completion) {
    // Passing true tells Room the block needs a transaction; $completion resumes with the deleted
    // count, 0 when no row matched both key columns.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Success is marked only after the adapter returns; if it throws, endTransaction in
        // finally runs without the mark and nothing is written.
        __db.beginTransaction();
        try {
          int _result = __deletionAdapterOfDatabaseSelectInput.handle(selectInput);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseInput.DatabaseSelectInput selectInput,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the new row id, or -1 when OR IGNORE skipped a conflicting row.
          long _result = __insertionAdapterOfDatabaseSelectInput.insertAndReturnId(selectInput);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseInput.DatabaseSelectInput selectInput,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Number of rows changed; 0 means no stored row had this id and parentSectionId.
          int _result = __updateAdapterOfDatabaseSelectInput.handle(selectInput);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends DatabaseInput.DatabaseSelectInput> selectInputs,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list, so a failure on any element rolls back all
          // inserts from this call; ids come back in input order, with -1 for ignored rows.
          List<Long> _result = __insertionAdapterOfDatabaseSelectInput.insertAndReturnIdsList(selectInputs);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Maps each of the four listed constants to its own name, and null returns null; any other
  // constant reaches the default branch and throws IllegalArgumentException, which aborts the
  // insert or update that called it.
  private String __InputType_enumToString(Input.InputType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case SelectInput:
        return "SelectInput";
        case OptionPickerInput:
        return "OptionPickerInput";
        case DatePickerInput:
        return "DatePickerInput";
        case TextInput:
        return "TextInput";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }
}
